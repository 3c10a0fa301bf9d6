package cn.sydetia.business.order.ui.orderlist;

import cn.sydetia.business.order.model.orderlist.OrderListModel;
import cn.sydetia.main.model.HttpData;

/**
 * Subclassed with the full type HttpData<OrderListModel>. Its getType() result is passed to GsonRequest.
 */
class OrderListTypeToken extends com.google.gson.reflect.TypeToken<HttpData<OrderListModel>> {
	final OrderListFragment fragment;

	OrderListTypeToken(OrderListFragment fragment) {
		this.fragment = fragment;
	}
}

package cn.sydetia.business.order.ui.activity;

import cn.sydetia.business.order.model.orderdetail.OrderDetail;
import cn.sydetia.main.model.HttpData;

/**
 * Its getType() result is passed to GsonRequest as the order-detail response type.
 */
class OrderDetailType extends com.google.gson.reflect.TypeToken<HttpData<OrderDetail>> {
    final OrderDetailActivity activity;

    OrderDetailType(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }
}

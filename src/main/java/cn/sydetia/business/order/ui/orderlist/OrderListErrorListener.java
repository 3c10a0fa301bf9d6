package cn.sydetia.business.order.ui.orderlist;

import cn.sydetia.main.utils.LogUtil;

import com.a.a.r;
import com.a.a.w;

/**
 * On a network error, loading is cleared and refreshing stopped. The list and empty view stay as
 * they were.
 */
class OrderListErrorListener implements r.a_2 {
	final OrderListFragment fragment;

	OrderListErrorListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(w error) {
		fragment.loading = false;
		fragment.listView.j();
		LogUtil.log(OrderListFragment.TAG,
				error.getMessage());
	}
}

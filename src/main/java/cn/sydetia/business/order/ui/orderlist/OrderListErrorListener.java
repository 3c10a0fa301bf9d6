/*
 * On a failed order-list request, clears the fragment's loading flag so later requests can start,
 * ends the pull-to-refresh animation and logs the error under the fragment's TAG. pageNum and
 * allLoaded are left unchanged, so the next request asks for the same page.
 */
package cn.sydetia.business.order.ui.orderlist;

import cn.sydetia.main.utils.LogUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderListErrorListener implements Response.ErrorListener {
	final OrderListFragment fragment;

	OrderListErrorListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loading = false;
		fragment.listView.onRefreshComplete();
		LogUtil.log(OrderListFragment.TAG,
				error.getMessage());
	}
}

/*
 * Applies one page of the order list to the fragment. It always clears loading, dismisses the
 * dialog and ends the refresh. On success it clears the adapter for page 1, marks allLoaded when
 * the page number equals the page count, appends the items, advances pageNum and shows the empty
 * view only if the adapter holds no orders. On failure it passes the code to handleHttpData and
 * shows the empty view.
 */
package cn.sydetia.business.order.ui.orderlist;

import android.view.View;

import cn.sydetia.business.order.model.orderlist.OrderListModel;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

class OrderListSuccessListener implements
		ResponseCallback<HttpData<OrderListModel>> {
	final OrderListFragment fragment;

	OrderListSuccessListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int code, HttpData<OrderListModel> response) {
		fragment.loading = false;
		fragment.dismissLoadingDialog();
		fragment.listView.onRefreshComplete();
		if (RequestManager.isSuccess(code, response)) {
			if (fragment.pageNum == 1) {
				// clear
				fragment.orderAdapter.clearOrders();
			}

			// With pageCount 3, the response for pageNumber 3 sets allLoaded, so requestOrderList
			// stops sending. setNoMore always receives true, because it sits inside this branch.
			if (response.data.pageCount == response.data.pageNumber) {

				fragment.allLoaded = true;

				fragment.orderAdapter.setNoMore(response.data.pageCount == response.data.pageNumber);
			}

			fragment.emptyView.setVisibility(View.GONE);
			// append data
			fragment.orderAdapter.addOrders(response.data.list);
			// loaded: showing the tab again does not load it again
			fragment.orderList = response.data.list;
			// the next load asks for the page after this one
			fragment.pageNum++;

			// This count decides the empty view, overriding the GONE set above; it counts all
			// loaded pages, not just this one.
			if (fragment.orderAdapter.getOrderCount() == 0) {
				// no order
				fragment.emptyView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
			}

		} else {
			// pageNum is not advanced here, so a retry asks for the same page, and the empty view
			// is shown even when earlier pages remain in the adapter.
			fragment.handleHttpData(code, response);
			// 控制空页面布局
			fragment.emptyView.setVisibility(View.VISIBLE);

		}
	}
}

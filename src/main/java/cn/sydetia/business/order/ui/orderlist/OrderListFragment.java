/*
 * Paginated order list for one status tab. requestOrderList sends status and pageNum, guarded by
 * loading and allLoaded. OrderListSuccessListener and OrderListErrorListener update those fields
 * and the adapter when the response arrives. The first load, load-more, pull-to-refresh and
 * cancelling an order all go through requestOrderList, and refresh and cancel first reset to page
 * 1.
 */
package cn.sydetia.business.order.ui.orderlist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydetia.business.order.adapter.OrderListAdapter;
import cn.sydetia.business.order.model.orderlist.OrderListItemModel;
import cn.sydetia.business.order.model.orderlist.OrderListModel;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.net.request.RequestParams;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class OrderListFragment extends BaseOrderListFragment implements
		OrderListAdapter.OnCancelClickListener {
	public static final String TAG = OrderListFragment.class.getSimpleName();
	/**
	 * The next page to request; it starts at 1 and only the success listener advances it.
	 */
	int pageNum = 1;
	boolean loading = false;
	boolean allLoaded = false;

	private void requestOrderList() {
		// Allows at most one request in flight; once the last page has loaded nothing more is sent
		// until pageNum and allLoaded are reset.
		if (!loading && !allLoaded) {
			if (pageNum == 1) {
				// Only page 1 shows the loading dialog, and the success listener dismisses it.
				showLoadingDialog();
			}
			loading = true;
			RequestParams params = new RequestParams();
			params.put("status", orderIndex);
			params.put("pageNum", pageNum);
			new GsonRequest<HttpData<OrderListModel>>(
					"http://app.travel.example/user/api-order/get-order-list",
					new OrderListTypeToken(this).getType())
					.setCallback(new OrderListSuccessListener(this))
					.setErrorListener(new OrderListErrorListener(this))
					.setTag(getSelf()).appendHeaders(params).addToQueue();
		}
	}

	@Override
	protected void loadData() {
		requestOrderList();
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		requestOrderList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// orderAdapter is created in super's initViews, so this must follow the super call; on a
		// reused rootView it registers again on the same adapter.
		orderAdapter.setOnCancelClickListener(this);
		return view;
	}

	@Override
	public void onCancel(RecyclerView.ViewHolder holder, OrderListItemModel orderModel) {
		// Reloads from page 1 after a cancel; since pageNum is 1, the success listener clears the
		// adapter before adding the fresh page.
		pageNum = 1;
		allLoaded = false;
		requestOrderList();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		super.onRefresh(refreshView);
		// A page still loading keeps its place; its answer ends the pull.
		if (!loading) {
			pageNum = 1;
			allLoaded = false;
		}
		requestOrderList();
	}
}

/*
 * Base for order-list tabs that load lazily: data is requested only once the fragment has a root
 * view and has been made visible, and only while orderList is still null. onCreateView inflates
 * the layout once and reuses rootView after that. initViews sets up the RecyclerView adapter, the
 * hidden empty view and the pull listeners, and reads "order_index" from the arguments. Subclasses
 * supply loadData and may override the empty refresh and load-more hooks.
 */
package cn.sydetia.business.order.ui.orderlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydetia.R;
import cn.sydetia.business.order.adapter.OrderListAdapter;
import cn.sydetia.business.order.model.orderlist.OrderListItemModel;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.ui.search.BaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

public abstract class BaseOrderListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshRecyclerView.LoadMoreListener {

	protected List<OrderListItemModel> orderList;
	protected PullToRefreshRecyclerView listView;
	protected OrderListAdapter orderAdapter;
	protected boolean visible = false;

	/**
	 * 无数据或请求失败时显示的view
	 */
	protected View emptyView;
	/**
	 * OrderListFragment sends this as the "status" parameter; it is 0 when the argument is absent.
	 */
	public int orderIndex = 0;

	public BaseActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When rootView is already set, the existing view is returned as it is, with no new
		// inflation, view setup or load attempt.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_order_list, null);
			activity = (BaseActivity) getActivity();
			initViews();
			tryLoadData();
		}
		return rootView;
	}

	private void initViews() {
		emptyView = rootView.findViewById(R.id.layout_no_result);
		listView = (PullToRefreshRecyclerView) rootView
				.findViewById(R.id.pull_rv);
		orderAdapter = new OrderListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(orderAdapter);
		// 控制空页面布局
		emptyView.setVisibility(View.GONE);

		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setLoadMoreListener(this);
		listView.setOnRefreshListener(this);

		Bundle bundle = getArguments();
		// getArguments returns null for a fragment created without arguments, which makes this
		// line throw, so arguments must always be set.
		orderIndex = bundle.getInt("order_index", 0);
	}

	protected void tryLoadData() {
		// Loads only when visible, inflated and orderList is still null. Both view creation and
		// setUserVisibleHint call this, so whichever happens last starts the load.
		if (visible && rootView != null && orderList == null) {
			loadData();
		}
	}

	protected abstract void loadData();

	@Override
	public void onScrollIdle() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (getUserVisibleHint()) {
			// Once true, visible stays true; onHiddenToUser does not clear it.
			this.visible = true;
			tryLoadData();
		} else {
			onHiddenToUser();
		}
	}

	@Override
	public void onScrollUp() {
	}

	protected void onHiddenToUser() {
		// Returns before any view exists and does nothing otherwise; subclasses can override this
		// protected hook.
		if (rootView == null)
			return;
	}

	@Override
	public void onScrollDown() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the kept rootView from its old container so onCreateView can return it into a
		// new parent, because a View can have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
	}

}

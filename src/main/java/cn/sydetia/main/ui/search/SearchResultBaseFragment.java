/*
 * Abstract search-result screen that inflates one layout, wires the list, the four filter buttons
 * and the reload button to itself, and leaves loading and click handling to subclasses. Loading
 * waits for visibility: setUserVisibleHint sets dataLoaded, and loadDataIfNeeded then requests
 * data, loads results or shows the bottom bar depending on the list and the filter. The bottom bar
 * slides out on scroll down and back on scroll up, and bottomBarVisible tracks that animated
 * state. The root view is kept across view destruction and detached from its old parent so the
 * same instance can be returned again.
 */
package cn.sydetia.main.ui.search;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.adapter.ProductListAdapter;
import cn.sydetia.main.model.searchresult.Product;
import cn.sydetia.main.model.searchresult.SearchResultFilter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultBaseFragment extends BaseFragment implements
		OnClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshRecyclerView.LoadMoreListener {
	protected PullToRefreshRecyclerView recyclerView;
	/**
	 * An empty list is what makes loadDataIfNeeded call requestData.
	 */
	public List<Product> productList = new ArrayList<>();
	/**
	 * Set true only in setUserVisibleHint; nothing shown here sets it back to false.
	 */
	protected boolean dataLoaded = false;
	public SearchResultFilter filter;
	protected RelativeLayout bottomBar;
	/**
	 * Tracks the slide animation, not View visibility: setBottomBarVisible changes visibility
	 * without touching this flag, so the two can disagree.
	 */
	private boolean bottomBarVisible = true;
	public ProductListAdapter adapter;
	protected LinearLayout netErrorLayout;
	public LinearLayout noResultLayout;
	public RelativeLayout destLayout, timeLayout,
			characteristicLayout, sortLayout;
	protected TextView tvDest, tvTime,
			tvCharacteristic, tvSort;

	/**
	 * Must run after rootView is inflated. The bar is made GONE while bottomBarVisible stays true,
	 * so the first hideBottomBar still animates and flips the flag.
	 */
	private void initViews() {
		noResultLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_no_result);
		recyclerView = (PullToRefreshRecyclerView) rootView
				.findViewById(R.id.pull_rv);
		bottomBar = (RelativeLayout) rootView
				.findViewById(R.id.layout_bottom_bar);
		netErrorLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_net_error);
		destLayout = (RelativeLayout) rootView.findViewById(R.id.rl_dest);
		timeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time);
		characteristicLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_characteristic);
		sortLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sort);
		tvDest = (TextView) rootView.findViewById(R.id.tv_dest);
		tvTime = (TextView) rootView.findViewById(R.id.tv_time);
		tvCharacteristic = (TextView) rootView
				.findViewById(R.id.tv_characteristic);
		tvSort = (TextView) rootView.findViewById(R.id.tv_sort);
		noResultLayout.setVisibility(View.GONE);
		setBottomBarVisible(false);
		recyclerView.setPullToRefreshOverScrollEnabled(false);
		recyclerView.setLoadMoreListener(this);
		recyclerView.setOnRefreshListener(this);
		destLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		characteristicLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		// The reload button sits inside the error layout; its click reaches onReloadClick through
		// onClick.
		netErrorLayout.findViewById(R.id.tv_reload).setOnClickListener(this);
	}
	
	protected abstract void loadSearchResult();

	@Override
	public void onLoadMore() {
	}


	@Override
	public void onScrollDown() {
		hideBottomBar();
	}

	@Override
	public void onScrollUp() {
		showBottomBar();
	}

	@Override
	public void onScrollIdle() {
	}

	protected abstract void initAdapter();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept for the life of the fragment, so setup and the first
		// load run only once. It is inflated with a null parent, and onDestroyView detaches it so
		// it can be attached again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_search_result, null);
			initViews();
			initAdapter();
			loadDataIfNeeded();
		}
		return rootView;
	}

	protected void loadDataIfNeeded() {
		// The three checks are independent, so one call can run more than one branch. For example,
		// an empty list with a null filter runs requestData and then loadSearchResult, while an
		// empty list with a filter set runs requestData and then showBottomBar.
		if (dataLoaded && rootView != null && productList.size() == 0) {
			requestData();
		}
		
		if (dataLoaded && rootView != null && filter == null) {
			loadSearchResult();
		}
		
		if (dataLoaded && rootView != null && filter != null) {
			showBottomBar();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Ids not listed fall to the default branch and are ignored.
		switch (v.getId()) {
		case R.id.tv_reload:
			onReloadClick();
			break;
		case R.id.rl_dest:
			onDestClick();
			break;
		case R.id.rl_time:
			onTimeClick();
			break;
		case R.id.rl_characteristic:
			onCharacteristicClick();
			break;
		case R.id.rl_sort:
			onSortClick();
			break;
		default:
			break;
		}
	}

	protected abstract void onDestClick();
	
	protected abstract void onTimeClick();
	
	protected abstract void onCharacteristicClick();
	
	protected abstract void onSortClick();	
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

	}

	/**
	 * Applies at once with no animation and leaves bottomBarVisible unchanged.
	 */
	public void setBottomBarVisible(boolean visible) {
		bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void hideBottomBarIfShown() {
		// Guards only on rootView, because the visibility hint can arrive before onCreateView;
		// whether the bar is shown is checked inside hideBottomBar.
		if (rootView != null) {
			hideBottomBar();
		}
	}

	public void hideBottomBar() {
		if (bottomBarVisible) {
			// Slides the bar down by its measured height over 500 ms. Before the first layout pass
			// that height is 0, so the bar does not move, but the flag still flips.
			ObjectAnimator anim = ObjectAnimator.ofFloat(bottomBar,
					"TranslationY",
					new float[] { 0.0F, bottomBar.getMeasuredHeight() });
			anim.setDuration(500);
			anim.start();
			bottomBarVisible = false;
		}
	}

	public void showBottomBar() {
		// Reverse of hideBottomBar: the bar moves from its measured height back to 0 over 500 ms.
		if (!bottomBarVisible) {
			ObjectAnimator anim = ObjectAnimator.ofFloat(bottomBar,
					"TranslationY",
					new float[] { bottomBar.getMeasuredHeight(), 0.0F });
			anim.setDuration(500);
			anim.start();
			bottomBarVisible = true;
		}
	}

	/**
	 * Both use the unanimated setter, so the bar keeps whatever translation the last slide left on
	 * it.
	 */
	public void showContent() {
		netErrorLayout.setVisibility(View.GONE);
		setBottomBarVisible(true);
	}

	public void showNetError() {
		netErrorLayout.setVisibility(View.VISIBLE);
		setBottomBarVisible(false);
	}

	protected abstract void requestData();


	protected void onReloadClick() {

	}

	/**
	 * Only the getUserVisibleHint() branch sets dataLoaded, and loadDataIfNeeded stays a no-op
	 * until it does. The other branch only hides the bar, and only once a view exists.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			dataLoaded = true;
			loadDataIfNeeded();
		} else {
			hideBottomBarIfShown();
		}
	}

	@Override
	public void onDestroyView() {
		// Detaching happens after BaseFragment's cleanup (image cache, dialog, requests) has run
		// through super.
		super.onDestroyView();
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
	}

}

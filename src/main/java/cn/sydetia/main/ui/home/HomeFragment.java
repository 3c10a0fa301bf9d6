/*
 * Builds the home screen as a pull-to-refresh expandable list. Its header holds a banner carousel
 * and outbound and domestic entry tiles, and its groups come from a CompositeExpandableAdapter
 * that joins topic, play-plan and hot-destination adapters with a paged recommendation adapter as
 * footer. The root view is built once and reused on later onCreateView calls. refreshAll issues
 * the home-data requests and the first recommendation page, and the callback classes in this
 * package write into the package-visible fields and notify concatAdapter. A location fix leads to
 * the departure-city lookup; scrolling fades the title bar in, and reaching the list end requests
 * the next page.
 */
package cn.sydetia.main.ui.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.adapter.CompositeExpandableAdapter;
import cn.sydetia.main.adapter.HomeHotDestAdapter;
import cn.sydetia.main.adapter.PlayPlanListAdapter;
import cn.sydetia.main.adapter.RecommendAdapter;
import cn.sydetia.main.adapter.TopicListAdapter;
import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.model.homepage.HomePageGetRecommendProduct;
import cn.sydetia.main.model.homepage.HomePageHotDest;
import cn.sydetia.main.model.homepage.HomePagePlayPlan;
import cn.sydetia.main.model.homepage.HomePageSlideShow;
import cn.sydetia.main.model.homepage.HomePageSubHotDest;
import cn.sydetia.main.model.homepage.HomePageTopicSpan;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.MainActivity;
import cn.sydetia.main.ui.activity.SearchResultActivity;
import cn.sydetia.main.ui.dialog.CardAdapter;
import cn.sydetia.main.ui.search.BaseFragment;
import cn.sydetia.main.utils.PrefsStore;
import cn.sydetia.main.widget.HomePageTitleBarView;

import com.app.ui.cycleviewpager.CycleViewpagerLayout;
import com.app.util.AlphaUtil;
import com.app.util.PermissionUtil;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnScrollChangeListener, PullToRefreshBase.OnRefreshListener, PullToRefreshExpandableListView.OnScrollListener {
	/**
	 * Static, so it is shared by every instance; initViews replaces it with the stored preference,
	 * using the same default when none is saved.
	 */
	public static String departureCity = "全国";

	/*------ 广告页轮播图 ------*/
	CycleViewpagerLayout<HomePageSlideShow> slideShowPager;// 线路轮播广告图
	/*------ 定位 ------*/
	LocationService locationService;

	/*------ 从服务器请求的Bean类 ------*/
	List<HomePageSlideShow> slideShows;//LIST展示首页的轮播图
	List<HomePageTopicSpan> topicSpans;//LIST展示首页专题图
	List<HomePagePlayPlan> playPlans;//LIST展示首页不同地区的玩法
	List<HomePageHotDest> hotDests;//LIST展示热门目的地
	List<HomePageSubHotDest> subHotDests;//LIST展示子目的专辑
	// 加载的专辑数据
	TopicListAdapter topicAdapter;
	PlayPlanListAdapter playPlanAdapter;
	HomeHotDestAdapter hotDestAdapter;
	public CardAdapter cardAdapter;
	CompositeExpandableAdapter concatAdapter;
	/**
	 * Emptied by first-page loads in loadRecommend before page 1 is requested again.
	 */
	List<HomePageGetRecommendProduct> recommendProducts = new ArrayList<>();
	private RecommendAdapter recommendAdapter;
	/**
	 * Filled in initAdapters in the order topic, play plan, hot destination, and passed in that
	 * order to the composite adapter.
	 */
	private List<Adapter> adapters = new ArrayList<>();

	private RelativeLayout contentLayout;
	private RelativeLayout outboundLayout;
	private RelativeLayout domesticLayout;
	PullToRefreshExpandableListView listView;
	private LinearLayout netErrorLayout;
	HomePageTitleBarView titleBar;// 首页的标题view
	private TextView reloadView;
	private LayoutInflater inflater;
	private View headerView;//头部View
	View footerView;//尾部View
	TextView footerText;//尾部提示文字

	ProgressBar footerProgress;//尾部进度条
	/*推荐产品分页*/
	int page = 1;  //当前页码
	/**
	 * Paging state for recommendations: the page number starts at 1, and onLastItemVisible asks
	 * for the next page only while hasMore is true and loading is false.
	 */
	boolean hasMore = true;
	/**
	 * Set true each time a recommendation request is sent.
	 */
	boolean loading = false;
	/**
	 * The same listener instance is registered, unregistered by itself and unregistered in
	 * onDestroy, so it must not be replaced while location is running.
	 */
	BDLocationListener locationListener = new CityLocationListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree, adapters and first requests are created only on the first call; later
		// calls reuse rootView.
		if (rootView == null) {
			super.onCreateView(inflater, container, savedInstanceState);
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_home_page, null);
			// Runs before initViews, so location may start before the list is built.
			checkLocationPermission();
			initViews();
			refreshAll();
		}

		// A view can have only one parent, and adding an attached view throws
		// IllegalStateException, so the cached root is detached from its previous container first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}


	/**
	 * 初始化界面控件显示
	 */
	private void initViews() {
		// 获取本地存储的默认城市
		departureCity = PrefsStore.getString("departure_city", "全国");
		// 返回信息显示的根布局
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
		// 网络异常布局
		netErrorLayout = (LinearLayout) rootView.findViewById(R.id.layout_net_error);
		// 标题栏布局初始化
		titleBar = (HomePageTitleBarView) rootView.findViewById(R.id.layout_title_bar);
		// The title bar starts fully transparent; onScroll raises its alpha as the header scrolls
		// away.
		titleBar.setBackgroundAlpha(0);
		titleBar.setLeftText(departureCity);
		reloadView = (TextView) rootView.findViewById(R.id.tv_reload);
		// 下拉刷新ListView布局
		listView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.pull_to_refresh_expandable_lv);
		// HeaderView+FooterView加载布局
		headerView = inflater.inflate(R.layout.layout_home_page_header, null);
		footerView = inflater.inflate(R.layout.layout_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.tv_footer);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		// The footer starts hidden.
		footerView.setVisibility(View.GONE);
		slideShowPager = (CycleViewpagerLayout) headerView.findViewById(R.id.cycle_viewpager);// 轮播图片
		outboundLayout = (RelativeLayout) headerView.findViewById(R.id.rl_outbound_travel);//出境专辑
		outboundLayout.setOnClickListener(this);
		domesticLayout = (RelativeLayout) headerView.findViewById(R.id.rl_domestic_travel);//国内专辑
		domesticLayout.setOnClickListener(this);
		//添加头部和尾部View
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addFooterView(footerView);
		listView.setPullToRefreshOverScrollEnabled(false);
		// 设置listView的样式
		listView.getRefreshableView().setDivider(null);// 分割线
		listView.getRefreshableView().setGroupIndicator(null);// 隐藏分组左侧默认的箭头
		// No child-click handler is set on the list.
		listView.getRefreshableView().setOnChildClickListener(null);
		// 设置下拉刷新、滚动和滑到底部的监听
		listView.setOnRefreshListener(this);
		listView.setMyScrollChangeListener(this);
		listView.setMyOnScrollListener(this);
		listView.setOnLastItemVisibleListener(this);
		// Runs after the header and footer are added, because older ListView versions require
		// addHeaderView before setAdapter.
		initAdapters();
		setupTitleBar();
	}

	/**
	 * 初始化分组Adapter
	 */
	private void initAdapters() {
		recommendAdapter = new RecommendAdapter(getActivity());
		recommendAdapter.setProducts(recommendProducts);
		/*----- 加载请求的数据 ------*/
		topicAdapter = new TopicListAdapter(getActivity());
		adapters.add(topicAdapter);
		playPlanAdapter = new PlayPlanListAdapter(getActivity());
		adapters.add(playPlanAdapter);
		hotDestAdapter = new HomeHotDestAdapter(getActivity());
		adapters.add(hotDestAdapter);
		// 定义头部数据的concatAdapter的,然后设置footer的Adapter
		concatAdapter = new CompositeExpandableAdapter(getActivity(), adapters);
		concatAdapter.setFooterAdapter(recommendAdapter);
		// 设置ExpandableListView的Adapter
		listView.getRefreshableView().setAdapter(concatAdapter);
		// 让所有的Group展开
		for (int i = 0; i < concatAdapter.getGroupCount(); i++) {
			// Groups are expanded once here, using the group count at this moment.
			listView.getRefreshableView().expandGroup(i);
		}
	}

	/**
	 * 刷新全部
	 */
	private void refreshAll() {
		// Shows the loading dialog; loadRecommend shows it again, and HomeSlideCallback is the one
		// that dismisses it.
		showLoadingDialog();
		loadHomeData();
		// A refresh always restarts recommendations from page 1 for the current departure city.
		loadRecommend(departureCity, true);
	}

	/**
	 * 动态加载数据首页的轮播图 、三个专辑图、专辑线路
	 */
	private void loadHomeData() {
		new GsonRequest<>("http://api.tour.example/home/api/get-topic-span", new SlideTopicsTypeToken(this).getType()).setCallback(new HomeSlideCallback(this)).setTag(getSelf()).addToQueue();
		// Both home-data requests run in parallel and carry the same tag as the recommendation
		// request.
		new GsonRequest<>("http://api.tour.example/home/api/get-hot-destination", new HotDestTypeToken(this).getType()).setCallback(new HotDestCallback(this)).setTag(getSelf()).addToQueue();
	}

	/**
	 * 设置标题栏事件
	 */
	private void setupTitleBar() {
		titleBar.setOptions(new MineSearchClickListener(this));
	}

	private void checkLocationPermission() {
		// Below Android M, location starts at once. Otherwise, when requestIfNeeded returns false
		// it also starts at once; when it returns true, startup waits for
		// onRequestPermissionsResult with request code 100.
		if (PermissionUtil.isAtLeastM()) {
			if (!PermissionUtil.requestIfNeeded(this, 100, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
				startLocation();
			}
		} else {
			startLocation();
		}
	}

	/**
	 * <p>
	 * 加载推荐信息
	 */
	void loadRecommend(final String cityName, boolean isFirstPage) {
		// A first-page load resets the page number, re-enables paging, restores the footer's
		// loading text and spinner, and empties the product list.
		if (isFirstPage) {
			page = 1;
			hasMore = true;
			footerText.setText("正在加载…");
			footerProgress.setVisibility(View.VISIBLE);
			recommendProducts.clear();
		}
		// A null or empty city is replaced by the default name before it is sent.
		String citySite = TextUtils.isEmpty(cityName) ? "全国" : cityName;
		RequestParams params = new RequestParams();
		params.put("citySite", citySite);
		params.put("page", page);// 请求得到参数设置
		// Set before the request is queued, so end-of-list events arriving meanwhile are ignored
		// by onLastItemVisible.
		loading = true;
		showLoadingDialog();
		new GsonRequest<>("http://api.tour.example/home/api/get-recommend-product", new RecommendType(this).getType()).setCallback(new RecommendListener(this)).setTag(getSelf()).appendHeaders(params).addToQueue();
	}
	/**
	 * 根据城市名字得到城市省份名
	 */
	void loadCityProvince(String city) {
		// Receives the city from CityLocationListener with its last character already removed.
		Map<String, String> map = new HashMap<>();
		map.put("cityName", city);
		new GsonRequest<>("http://api.tour.example/api-common/get-city-pname", new DepartureCityType(this).getType()).setCallback(new DepartureCityListener(this)).setTag(this).replaceHeaders(map).addToQueue();
	}
	public void startLocation() {
		// The location service belongs to the application object; the listener is registered and
		// the default options are applied before start.
		locationService = MyApplication.getInstance().locationService;
		locationService.registerListener(locationListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	@Override
	public void onDestroy() {
		// locationService is still null if location was never started, for example when the
		// permission was refused.
		if (locationService != null) {
			locationService.unregisterListener(locationListener);
			locationService.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onScrollChanging(int t) {
		// A negative offset hides the title bar and zero shows it; positive offsets leave it as it
		// is.
		if (t < 0) {
			titleBar.hideTitleBar();
		} else if (t == 0) {
			titleBar.showTitleBar();
		}
	}

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && headerView != null) {
			// Turns the header's top edge into a scroll distance: a header scrolled up by 100 px
			// has top -100, so scrollY is 100. AlphaUtil maps this against the DIMEN_412PX range.
			int scrollY = -headerView.getTop();
			float alpha = AlphaUtil.getAlpha(getActivity(), scrollY, getActivity().getResources().getDimension(R.dimen.DIMEN_412PX));
			// The bottom line appears only at full opacity and hides at any lower alpha.
			if (alpha == 1) {
				titleBar.showBottomLine();
			} else {
				titleBar.hideBottomLine();
			}
			titleBar.setBackgroundAlpha(alpha);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 100:
				// Only coarse location is checked here; if it was granted, location starts.
				if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					startLocation();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Reloads all home data, and also asks MainActivity to reload the departure-city list when
		// none is cached; this assumes the host is a MainActivity.
		refreshAll();
		/*---- 本地没有目的地城市缓存时重新加载 ----*/
		if (PrefsStore.getObject("departure_city_list") == null) {
			((MainActivity) getActivity()).loadAllLocations();
		}
	}

	@Override
	public void onLastItemVisible() {
		// Prevents duplicate requests while one is in flight and stops paging once hasMore is
		// false.
		if (loading || !hasMore) {
			return;
		}
		// The page number goes up before the request, so a first visit to the end moves from page
		// 1 to page 2.
		page++;
		loadRecommend(departureCity, false);
		MobclickAgent.onEvent(getActivity(), "CCTHomeViewRecommendToLastForYouButtonClickEvent");
	}

	@Override
	public void onScrollChanged(int t) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Both tiles open the search results screen; the outbound tile sends tourType "1" and
			// the domestic tile sends "0", each with its own title.
			case R.id.rl_outbound_travel:
				MobclickAgent.onEvent(getActivity(), "CCTHomeViewAbroadButtonClickEvent");
				Intent intentOut = new Intent(getActivity(), SearchResultActivity.class);
				intentOut.putExtra("tourType", "1");
				intentOut.putExtra("title", "出境游");
				getActivity().startActivity(intentOut);
				break;
			case R.id.rl_domestic_travel:
				MobclickAgent.onEvent(getActivity(), "CCTHomeViewDomesticButtonClickEvent");
				Intent intentIn = new Intent(getActivity(), SearchResultActivity.class);
				intentIn.putExtra("tourType", "0");
				intentIn.putExtra("title", "国内游");
				getActivity().startActivity(intentIn);
				break;
			default:
				break;
		}
	}
}

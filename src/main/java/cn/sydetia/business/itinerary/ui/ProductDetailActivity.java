/*
 * Shows one product's detail as a single vertical list chained from section adapters, under a
 * title bar that fades in and a horizontal strip of section labels. setupContent finds the views
 * and calls bindViews to build the adapters in row order. A scroll listener then calls
 * onListScrolled on every scroll to toggle the pinned strip, set the title bar's alpha and icons,
 * and choose the selected section. Tapping a label selects it and jumps the list to that row.
 * readArguments reads the product id and pixel sizes, loadContent requests the detail with that
 * id, and basic, once set, drives ordering, sharing and phone calls.
 */
package cn.sydetia.business.itinerary.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.adapter.CompositeAdapter;
import cn.sydetia.business.itinerary.adapter.ContractWayAdapter;
import cn.sydetia.business.itinerary.adapter.TripTimeAdapter;
import cn.sydetia.business.itinerary.adapter.HotelAdapter;
import cn.sydetia.business.itinerary.adapter.IndicatorAdapter;
import cn.sydetia.business.itinerary.adapter.IndicatorContainerAdapter;
import cn.sydetia.business.itinerary.adapter.CostsExplainAdapter;
import cn.sydetia.business.itinerary.adapter.FlightAdapter;
import cn.sydetia.business.itinerary.adapter.ProductHeaderAdapter;
import cn.sydetia.business.itinerary.adapter.ProductIntroductionAdapter;
import cn.sydetia.business.itinerary.adapter.RefundPolicyAdapter;
import cn.sydetia.business.itinerary.adapter.TravelDetailAdapter;
import cn.sydetia.business.itinerary.adapter.TravelInformationAdapter;
import cn.sydetia.business.itinerary.adapter.TravelProfileAdapter;
import cn.sydetia.business.itinerary.adapter.TravelTipsAdapter;
import cn.sydetia.business.itinerary.model.productdetail.Basic;
import cn.sydetia.business.itinerary.model.productdetail.Indicator;
import cn.sydetia.business.itinerary.model.productdetail.Information;
import cn.sydetia.business.itinerary.widget.ProductDetailTitleBar;
import cn.sydetia.business.order.ui.activity.ItineraryProductOrderFillInActivity;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.LogUtil;
import cn.sydetia.main.utils.PhoneHelper;

import com.app.listener.OnItemClickListener;
import com.app.util.AlphaUtil;
import com.app.util.PermissionUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品页面
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener,
        TripTimeAdapter.TripTimeClickListener, OnItemClickListener<String> {
    /**
     * The Tag.
     */
    public static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * 底部立即预约
     */
    RelativeLayout orderLayout;
    /**
     * 底部立即预约文字
     */
    TextView orderButton;
    /**
     * 产品ID
     */
    private String productId;
    /**
     * 产品详情
     */
    public Basic basic;

    /**
     * Custom title bar whose alpha and icons follow the scroll; readArguments starts it
     * transparent, and it turns opaque once the header row has scrolled away or a label is tapped.
     */
    private ProductDetailTitleBar productTitleBar;

    /**
     * 产品详情列表
     */
    RecyclerView productRecyclerView;

    /** ------------- 滑动监听需要使用 START ─────────────────── */

    /**
     * 行程简介参考交通参考酒店详情产品介绍费用说明出行须知退改政策出行提示签约方式
     */
    private RecyclerView indicatorRecyclerView;
    /**
     * 标题索引
     */
    IndicatorContainerAdapter indicatorContainerAdapter;
    /**
     * 标题索引
     */
    private IndicatorAdapter indicatorAdapter;
    /**
     * 行程简介、出发地、目的地、亮点
     */
    private TravelProfileAdapter introAdapter;

    /**
     * List row 4, matched by indicator 1 under the one-row-per-adapter layout that bindViews sets
     * up.
     */
    FlightAdapter flightAdapter;

    /**
     * List row 5, matched by indicator 2.
     */
    HotelAdapter hotelAdapter;

    /**
     * List row 6, matched by indicator 3.
     */
    TravelDetailAdapter travelInfoAdapter;

    /**
     * List row 7, matched by indicator 4.
     */
    ProductIntroductionAdapter productIntroductionAdapter;

    /**
     * List row 8, matched by indicator 5.
     */
    CostsExplainAdapter containAdapter;

    /**
     * List row 9, matched by indicator 6.
     */
    TravelInformationAdapter noticeAdapter;

    /**
     * List row 10, matched by indicator 7.
     */
    RefundPolicyAdapter ruleAdapter;

    /**
     * List row 11, matched by indicator 8.
     */
    TravelTipsAdapter promptAdapter;

    /**
     * List row 12 and the last section, matched by indicator 9.
     */
    ContractWayAdapter modeAdapter;
    /**
     * 合并适配器
     */
    CompositeAdapter concatAdapter;
    /**
     * 适配器集合
     */
    List<RecyclerView.Adapter> adapters;

    /**
     * 顶MENU
     */
    ProductHeaderAdapter headerAdapter;
    /**
     * 日期MENU
     */
    private TripTimeAdapter dateAdapter;

    /**
     * 列表布局管理
     */
    LinearLayoutManager layoutManager;
    /**
     * 指示器布局
     */
    private LinearLayout indicatorLayout;

    /**
     * 指示器集合
     */
    List<Indicator> indicators;
    /**
     * 指示器集合数组
     */
    Indicator[] indicatorArray;
    /**
     * 标题栏高度
     */
    int titleBarHeight;
    /**
     * 产品详情标题高度
     */
    int productTitleHeight;
    /**
     * 指示器偏移
     */
    private int indicatorOffset;
    /**
     * 小距离
     */
    int smallOffset;

    /**
     * 列表滑动时处理方法
     */
    void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        //第一个可见项的位置
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        //当第3个布局显示时显示指示器
        if (layoutManager.findViewByPosition(2) != null) {
            // The pinned strip shows once list position 2, the in-list indicator section added
            // third in bindViews, reaches the title bar's bottom edge. When row 2 has no view,
            // position 0 on top means the list top; anything else means scrolled past.
            if (layoutManager.findViewByPosition(2).getTop() <= titleBarHeight) {
                // Visibility is compared first, so repeated scroll callbacks only touch the view
                // when the state actually flips.
                if (indicatorLayout.getVisibility() != View.VISIBLE) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (indicatorLayout.getVisibility() != View.GONE) {
                    indicatorLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (firstVisible == 0) {
                if (indicatorLayout.getVisibility() != View.GONE) {
                    indicatorLayout.setVisibility(View.GONE);
                }
            } else {
                if (indicatorLayout.getVisibility() != View.VISIBLE) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        //表头MENU
        if (layoutManager.findViewByPosition(0) != null) {
            //第一个位置的控件滑出顶部的距离
            int top = -layoutManager.findViewByPosition(0).getTop();
            //值及透明度
            float alpha = AlphaUtil.getAlpha(context, top, getResources().getDimension(R.dimen.DIMEN_340PX));

            // top counts the pixels of row 0 already above the list, and AlphaUtil turns it,
            // against the DIMEN_340PX height, into one alpha for both background and title. The
            // icons are reset to white on every call and switched to green below only at full
            // alpha, so each call rebuilds the bar's look from scratch.
            productTitleBar.setBackgroundAlpha(alpha);
            productTitleBar.setTitleTextAlpha(alpha);
            productTitleBar.setLeftImage(R.mipmap.icon_back_white);
            productTitleBar.setRightImage(R.mipmap.share_normal);
            // An alpha of 1 or more is the fully opaque look, the same one the branch without row
            // 0 applies.
            if (alpha >= 1) {
                productTitleBar.setLeftImage(R.mipmap.icon_back_green);
                productTitleBar.setRightImage(R.mipmap.share_press);
                productTitleBar.showBottomLine();
            } else {
                productTitleBar.hideBottomLine();
            }
        } else {
            // With row 0 gone the header counts as fully scrolled away: opaque bar, green icons,
            // bottom line.
            productTitleBar.setLeftImage(R.mipmap.icon_back_green);
            productTitleBar.setRightImage(R.mipmap.share_press);
            productTitleBar.setBackgroundAlpha(1);
            productTitleBar.setTitleTextAlpha(1);
            productTitleBar.showBottomLine();
        }

        //设置指示器
        if (firstVisible >= 3) {
            // A firstVisible of 3 or more means a section row is on top, and its index is the row
            // minus the three leading rows (header, dates, in-list strip). Below 3, which includes
            // NO_POSITION, the current selection is left as it was.
            if (layoutManager.findViewByPosition(firstVisible) != null) {
                //第一个可视item的底部是否已在标题栏与指示器范围内
                if (layoutManager.findViewByPosition(firstVisible).getBottom() <= titleBarHeight + indicatorOffset) {
                    // If the top section's bottom has already slid under the title bar plus the
                    // pinned strip, the next section is the one really in view. Example: with
                    // firstVisible 5, a bottom at or above titleBarHeight + indicatorOffset
                    // selects 3; otherwise it selects 2.
                    selectIndicator(firstVisible + 1 - 3);
                } else {
                    selectIndicator(firstVisible - 3);
                }
            }
        }
    }


    /**
     * 添加行程简介
     */
    void addIntroductionLayout(Basic basic, Information information) {
        // Departure cities and destinations are set only when non-empty, light only when
        // information and light are non-null; introAdapter is notified even when nothing was
        // set.
        if (basic != null) {
            //先判断出发地目的地数据是否不为空
            if (basic.departureCity != null && basic.departureCity.size() > 0) {
                introAdapter.setDepartureCities(basic.departureCity);
                LogUtil.log(TAG, "添加形成简介出发地布局");
            }
            if (basic.destination != null && basic.destination.size() > 0) {
                introAdapter.setDestinations(basic.destination);
                LogUtil.log(TAG, "添加形成简介目的地布局");
            }
        }

        if (information != null && information.light != null) {
            introAdapter.setLight(information.light);
            LogUtil.log(TAG, "添加形成简介亮点布局");
        }
        introAdapter.notifyDataSetChanged();
    }


    /**
     * 添加日期布局
     */
    void addDateLayout(String months) {
        // A null month text leaves the date row untouched. Otherwise each piece between 、
        // separators becomes one entry, so three pieces give three months.
        if (months != null) {
            String[] list = months.split("、");
            List<String> dates = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                dates.add(list[i]);
            }
            LogUtil.log(TAG, "添加日期布局");
            dateAdapter.setMonths(dates);
            dateAdapter.notifyDataSetChanged();
            // dateAdapter.monthAdapter may be null, so it is only touched when present.
            if (dateAdapter.monthAdapter != null) {
                dateAdapter.monthAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 取消全部指示器选中状态，设置当前选中
     */
    private void selectIndicator(int position) {
        // Leaves only the index position selected; a position outside 0..9 clears every flag.
        for (int i = 0; i < indicators.size(); i++) {
            if (i == position) {
                indicators.get(i).isSelect = true;
            } else {
                indicators.get(i).isSelect = false;
            }
        }
        // Redraws the highlight before either strip is scrolled.
        indicatorAdapter.notifyDataSetChanged();
        //滚动指示器
        //判断指示器对左边是否显示完全；
        if (indicatorRecyclerView.getLayoutManager().findViewByPosition(position - 2) != null) {
            // Scrolling by the left edge of the item two before the selection moves that item to
            // the strip's start. Example: for position 5, if item 3 sits at left 120 px, the strip
            // moves 120 px forward.
            indicatorRecyclerView.smoothScrollBy(indicatorRecyclerView.getLayoutManager().findViewByPosition(position - 2).getLeft(), 0);
        } else if (indicatorRecyclerView.getLayoutManager().findViewByPosition(position + 2) != null) {
            // If the item two before has no view (off-screen, or an index below 0), the strip
            // scrolls back by the right edge of the item two after instead; if neither item has a
            // view, the strip stays put.
            indicatorRecyclerView.smoothScrollBy(-indicatorRecyclerView.getLayoutManager().findViewByPosition(position + 2).getRight(), 0);
        }

        //判断指示器对左边是否显示完全；
        if (indicatorContainerAdapter.getRecyclerView() != null && indicatorContainerAdapter.getRecyclerView().getLayoutManager().findViewByPosition(position - 2) != null) {
            // The in-list strip gets the same treatment, skipped while
            // indicatorContainerAdapter.getRecyclerView() returns null.
            indicatorContainerAdapter.getRecyclerView().smoothScrollBy(indicatorContainerAdapter.getRecyclerView().getLayoutManager().findViewByPosition(position - 2).getLeft(), 0);
        } else if (indicatorContainerAdapter.getRecyclerView() != null && indicatorContainerAdapter.getRecyclerView().getLayoutManager().findViewByPosition(position + 2) != null) {
            indicatorContainerAdapter.getRecyclerView().smoothScrollBy(-indicatorContainerAdapter.getRecyclerView().getLayoutManager().findViewByPosition(position + 2).getRight(), 0);
        }
    }

    /**
     * 创建各部分适配器并合并
     */
    private void bindViews() {

        // Each add below fixes a row. The scroll and click logic count on the header at 0, dates
        // at 1, the in-list strip at 2 and the ten sections from 3 on in exactly this order, so
        // moving or inserting an adapter shifts every label-to-row mapping.
        adapters = new ArrayList<>();
        //产品预览MENU
        headerAdapter = new ProductHeaderAdapter(this);
        adapters.add(headerAdapter);

        //日期MENU
        dateAdapter = new TripTimeAdapter(this);
        // Date taps come back to onClick(), which leads to the order form.
        dateAdapter.setListener(this);
        adapters.add(dateAdapter);

        //设置指示器
        initIndicators();
        // initIndicators must run before this add, since it creates indicatorContainerAdapter and
        // needs indicatorRecyclerView already assigned by setupContent.
        adapters.add(indicatorContainerAdapter);

        //行程简介、出发地、目的地、亮点
        introAdapter = new TravelProfileAdapter(this);
        adapters.add(introAdapter);

        flightAdapter = new FlightAdapter(this);
        adapters.add(flightAdapter);

        hotelAdapter = new HotelAdapter(this);
        adapters.add(hotelAdapter);

        travelInfoAdapter = new TravelDetailAdapter(this);
        adapters.add(travelInfoAdapter);

        productIntroductionAdapter = new ProductIntroductionAdapter(this);
        adapters.add(productIntroductionAdapter);

        containAdapter = new CostsExplainAdapter(this);
        adapters.add(containAdapter);

        noticeAdapter = new TravelInformationAdapter(this);
        adapters.add(noticeAdapter);


        ruleAdapter = new RefundPolicyAdapter(this);
        adapters.add(ruleAdapter);

        promptAdapter = new TravelTipsAdapter(this);
        adapters.add(promptAdapter);

        modeAdapter = new ContractWayAdapter(this);
        adapters.add(modeAdapter);

        // The composite receives the ordered list and becomes the main list's adapter in
        // setupContent.
        concatAdapter = new CompositeAdapter(this, adapters);
    }

    /**
     * 设置指示默认数据,并设置数据到头指示器适配器
     */
    private void initIndicators() {
        // Ten labels in section order, the first selected by default; count and order mirror the
        // adapters added after indicatorContainerAdapter in bindViews.
        indicatorArray = new Indicator[]{
                new Indicator("行程简介", true),
                new Indicator("参考交通", false),
                new Indicator("参考酒店", false),
                new Indicator("行程详情", false),
                new Indicator("产品介绍", false),
                new Indicator("费用说明", false),
                new Indicator("出行须知", false),
                new Indicator("退改政策", false),
                new Indicator("出行提示", false),
                new Indicator("签约方式", false)
        };
        // The objects are copied into the list that IndicatorAdapter and selectIndicator work on,
        // so flipping isSelect changes what the strip draws.
        indicators = new ArrayList<>();
        for (int i = 0; i < indicatorArray.length; i++) {
            indicators.add(indicatorArray[i]);
        }
        indicatorAdapter = new IndicatorAdapter(context, indicators);
        // Lays the pinned strip out horizontally, the direction selectIndicator later moves it
        // with smoothScrollBy.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indicatorRecyclerView.setLayoutManager(linearLayoutManager);
        indicatorRecyclerView.setAdapter(indicatorAdapter);
        // indicatorAdapter is shared by the pinned strip and this in-list container, so one
        // selection update shows in both.
        indicatorContainerAdapter = new IndicatorContainerAdapter(context, indicatorAdapter);
        // Label taps land in onItemClick(String, int) with the tapped index.
        indicatorAdapter.setClickListener(this);
        LogUtil.log(TAG, "添加导航布局");
    }

    /** -------------- 滑动监听需要使用 END ──────────────────── */

    /**
     * 创建内容
     *
     * @param context the context
     * @return the view
     */
    @Override
    protected View createContentView(Context context) {
        // Inflated without a parent and kept in contentView, the view that setupContent searches
        // for every child.
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_itinerary_product_detail, null);
        return contentView;
    }

    /**
     * 日历点击事件
     */
    @Override
    public void onClick() {
        // Date taps record an analytics event and then take the same path as the order button.
        MobclickAgent.onEvent(context, "CCTProductDetailViewTravelDateButtonClickEvent");
        goToOrderFill();
    }

    /**
     * 初始化相关组件
     *
     * @param savedInstanceState 系统提供的参数
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Every lookup reads contentView, so createContentView must have run first.
        productTitleBar = (ProductDetailTitleBar) contentView.findViewById(R.id.title_bar_product);
        orderLayout = (RelativeLayout) contentView.findViewById(R.id.layout_order_immediately);

        productRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_product_detail);

        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.layout_indicator);
        // The pinned strip starts hidden; onListScrolled and onItemClick reveal it later.
        indicatorLayout.setVisibility(View.GONE);
        indicatorRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv);
        orderButton = (TextView) contentView.findViewById(R.id.tv_order_immediately);


        //监听
        orderLayout.setOnClickListener(this);
        // Routes the title bar's back and share taps to ProductTitleBarOptions.
        productTitleBar.setOptions(new ProductTitleBarOptions(this));

        //设置相关内容Adapter
        bindViews();

        //设置列表滑动监听
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not change the list's own size, so it can
        // skip measuring itself again.
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setAdapter(concatAdapter);
        // Registered last, once the adapter and layout manager are in place, since every scroll
        // event reads both.
        productRecyclerView.setOnScrollListener(new ProductScrollListener(this));
    }

    /**
     * 指示器点击事件
     */
    @Override
    public void onItemClick(String data, int position) {
        // A tap gives the title bar its fully opaque look at once, the same look onListScrolled
        // gives after the header leaves, because the jump below lands past the header.
        productTitleBar.setBackgroundAlpha(1);
        productTitleBar.setLeftImage(R.mipmap.icon_back_green);
        productTitleBar.setRightImage(R.mipmap.share_press);
        productTitleBar.setTitleTextAlpha(1);
        productTitleBar.showBottomLine();

        if (indicatorLayout.getVisibility() != View.VISIBLE) {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        // Selection is updated before the jump, so the strips already show the tapped section.
        selectIndicator(position);
        //滚动指定位置
        layoutManager.scrollToPosition(position + 3);
        // The list first jumps to row position + 3, the tapped section (index 2 goes to row 5). A
        // ScrollToTabRunnable with the same index then runs 100 ms later from the list's message
        // queue.
        productRecyclerView.postDelayed(new ScrollToTabRunnable(this, position), 100);

    }

    /**
     * 跳转到订单填写页
     */
    public void goToOrderFill() {
        // Nothing happens until basic is loaded, and only a sell_out of 0 opens the order form;
        // any other value ignores the tap.
        if (basic != null) {
            if (basic.sell_out == 0) {
                Intent intent = new Intent(this, ItineraryProductOrderFillInActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productName", basic.productName);
                // The float price is turned into text through PhoneHelper.formatFloat before it is
                // passed on.
                bundle.putString("productPrice", PhoneHelper.formatFloat(basic.sale_price));
                bundle.putString("productId", productId);
                if (basic.departureCity != null && basic.departureCity.size() > 0) {
                    // Two or more departure cities send the fixed multi-city label, one sends its
                    // name, and none leaves the key out.
                    if (basic.departureCity.size() > 1) {
                        bundle.putString("product_departure", "多地");
                    } else {
                        bundle.putString("product_departure", basic.departureCity.get(0).name);
                    }
                }
                // All values travel in one Bundle under the extra key data, not as separate
                // extras.
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 获取参数数据
     */
    @Override
    protected void readArguments() {
        // This uses productTitleBar, so setupContent must already have assigned it. The productId
        // extra goes through String.valueOf, so a missing extra becomes the text null, which
        // loadContent sends as its header.
        hideTitleBar();
        productTitleBar.setLeftImage(R.mipmap.icon_back_white);
        productTitleBar.setBackgroundAlpha(0);
        productTitleBar.setTitleTextAlpha(0);
        productTitleBar.hideBottomLine();

        //获取产品ID
        productId = String.valueOf(getIntent().getStringExtra("productId"));

        //标题栏高度
        titleBarHeight = (int) (getResources().getDimension(R.dimen.title_bar_height));
        // getDimension returns pixels as a float, and the casts drop the fraction; titleBarHeight
        // and indicatorOffset are the thresholds onListScrolled compares against.
        productTitleHeight = (int) (getResources().getDimension(R.dimen.product_detail_title_height));
        indicatorOffset = (int) (getResources().getDimension(R.dimen.DIMEN_108PX));
        //小距离
        smallOffset = (int) (getResources().getDimension(R.dimen.DIMEN_88PX));
    }

    /**
     * 获取数据
     */
    @Override
    protected void loadContent() {
        //显示加载动画
        showLoading();
        // ProductDetailRequestCallback supplies the response type and ProductDetailCallback
        // receives the result. The product id travels as a request header, and getSelf() is the
        // request's tag.
        new GsonRequest<>
                ("https://api.travel.example/product/api-product/render-product-detail", new ProductDetailRequestCallback(this).getType())
                .setCallback(new ProductDetailCallback(this))
                .addHeader("productId", productId)
                .setTag(getSelf())
                .addToQueue();
    }

    /**
     * 加载重试
     */
    @Override
    protected void onRetry() {
        // A retry repeats the whole request, loading indicator included.
        loadContent();
    }


    @Override
    public void onClick(View v) {
        // Only the order bar is given this listener in setupContent; other ids fall through
        // untouched.
        switch (v.getId()) {
            //点击去预约
            case R.id.layout_order_immediately:
                // The event is recorded even when goToOrderFill then does nothing, for example for
                // a sold-out product.
                MobclickAgent.onEvent(context, "CCTProductDetailViewOrderButtonClickEvent");
                goToOrderFill();
                break;
        }
    }


    /**
     * Handle request permissions result.
     *
     * @param requestCode  the request code
     * @param permissions  the permissions
     * @param grantResults the grant results
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is handled as the phone-call request: once CALL_PHONE is granted and basic is
        // loaded, the organization's tel_400 and tel_400_turn go to PhoneHelper.callPhone. A
        // denial or any other code does nothing here.
        switch (requestCode) {
            // 请求拨打电话权限回调
            case 100:
                if (PermissionUtil.hasPermission(this, Manifest.permission.CALL_PHONE) && basic != null) {
                    PhoneHelper.callPhone(this, basic.organization.tel_400,
                            basic.organization.tel_400_turn);
                }
                break;
        }
    }


}

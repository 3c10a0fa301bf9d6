/*
 * Builds the order list screen: a title bar with a back option and three tabs (all, unpaid and
 * finished). Each tab is backed by an OrderListFragment that learns its position from the
 * "order_index" argument. A TabPagerAdapter connects the fragments to the ViewPager, and an
 * OrderTabChangeListener logs an analytics event per page. The activity sends no request itself,
 * so loadContent is empty.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.sydetia.R;
import cn.sydetia.business.order.ui.orderlist.OrderListFragment;
import cn.sydetia.main.adapter.TabPagerAdapter;
import cn.sydetia.main.ui.activity.base.BaseActivity;

import com.app.wiget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    public TitleBarView titleBar;

    /**
     * Needs tabLayout and viewPager from setupContent; readArguments calls it.
     */
    private void bindViews() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待支付");
        titles.add("已完成");
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            OrderListFragment fragment = new OrderListFragment();
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            Bundle bundle = new Bundle();
            // order_index matches the title index: 0 all, 1 unpaid, 2 finished.
            bundle.putInt("order_index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // setupWithViewPager repopulates the tabs from the adapter's titles and links tab taps and
        // swipes in both directions.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_order_list, null);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
    }

    @Override
    protected void readArguments() {
        titleBar = getTitleBar();
        titleBar.setTitleText("我的订单");
        titleBar.setOptions(new OrderListBackOption(this));
        bindViews();
    }

    @Override
    protected void loadContent() {
    }

    /**
     * The field initializer runs at construction, so the listener exists before bindViews attaches
     * it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new OrderTabChangeListener(this);

}

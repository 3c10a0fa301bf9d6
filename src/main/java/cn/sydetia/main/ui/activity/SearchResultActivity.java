/*
 * Shows search results as three tabs in a ViewPager. readArguments reads the keyword, title,
 * tourType and tag extras, then builds the tabs. Each tab is a SearchResultFragment whose
 * productType is its index. SearchResultPageListener reads tourType to log tab changes.
 */
package cn.sydetia.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.sydetia.R;
import cn.sydetia.main.adapter.TabPagerAdapter;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.ui.home.SearchResultFragment;

import com.app.wiget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays "" when the intent has no "keyword" extra, for example when it opens with only a
     * "title".
     */
    public String keyword = "";
    public TitleBarView titleBar;
    /**
     * Either one is null when its extra is missing; SearchResultPageListener checks tourType for
     * empty before using it.
     */
    public String tourType, tag;

    /**
     * Needs tabLayout and viewPager from setupContent. Each call adds three more tabs.
     */
    private void bindViews() {
        tabLayout.setVisibility(View.VISIBLE);
        List<Fragment> fragmentList = new ArrayList<>();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");

        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            Bundle bundle = new Bundle();
            // Each fragment's productType is its tab index as a string: tabs 0, 1 and 2 get "0",
            // "1" and "2".
            bundle.putString("productType", "" + i);
            SearchResultFragment searchResultFragment = new SearchResultFragment();
            searchResultFragment.setArguments(bundle);
            fragmentList.add(searchResultFragment);

        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The tabs are linked to the pager, so swiping and tapping stay in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);


    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_search_result, null);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);

    }

    @Override
    protected void readArguments() {
        titleBar = getTitleBar();
        // The title comes from the keyword extra if present, else from the "title" extra, else
        // from an empty string, each put into the same format string.
        if (getIntent().getStringExtra("keyword") != null) {
            keyword = getIntent().getStringExtra("keyword");
            titleBar.setTitleText(String.format(getString(R.string.title_product_recommend), keyword));
        } else if (getIntent().getStringExtra("title") != null) {
            titleBar.setTitleText(String.format(getString(R.string.title_product_recommend), getIntent().getStringExtra("title")));
        } else {
            titleBar.setTitleText(String.format(getString(R.string.title_product_recommend), ""));
        }
        tourType = getIntent().getStringExtra("tourType");
        tag = getIntent().getStringExtra("tag");
        titleBar.setOptions(new SearchResultBackListener(this));

        // The tabs are built here, after the extras are read, and not in loadContent.
        bindViews();

    }

    @Override
    protected void loadContent() {

    }

    /**
     * Built when the activity is created, so it exists before bindViews adds it to the pager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new SearchResultPageListener(this);


}

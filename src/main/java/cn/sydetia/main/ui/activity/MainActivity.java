/*
 * Sets up the app's main screen. It fills a FragmentTabHost with one tab per MainTab value, in
 * enum order, and may run a one-time update check. It also starts a request for every location,
 * whose reply MainCityCallback stores. start() opens this screen and closes the caller. The
 * location-permission result goes to the home fragment's card adapter if that dialog is showing.
 */
package cn.sydetia.main.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.update.UpdateChecker;
import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.model.departurecity.CityList;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.ui.activity.base.MainTab;
import cn.sydetia.main.ui.home.HomeFragment;
import cn.sydetia.main.ui.dialog.CardAdapter;

/**
 * 应用程序的主界面。底部的Tab按钮可以切换至不同的Fragment。
 */
public class MainActivity extends BaseActivity {
    /**
     * Public so that other classes can reach the tabs.
     */
    public FragmentTabHost tabHost;

    /**
     * Inflates one tab button, with the tab's icon drawn above its title text.
     */
    private View createTabIndicator(MainTab tab) {
        //获取布局
        View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator, null);

        TextView title = (TextView) indicator.findViewById(R.id.tab_title);
        //设置图片
        title.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(tab.getIconRes()), null, null);
        //设置标题
        title.setText(getString(tab.getTitleRes()));
        return indicator;
    }


    /**
     * Replaces the calling screen with this one: it starts MainActivity, finishes the caller and
     * turns off the transition animation.
     */
    public static void start(BaseActivity activity) {
        cn.sydetia.main.utils.LogUtil.d("");
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);

    }

    /**
     * Each tab's tag is its title string, which onRequestPermissionsResult later passes to
     * findFragmentByTag to find the home fragment.
     */
    private void bindViews() {
        for (MainTab tab : MainTab.values()) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getTitleRes()));
            tabSpec.setIndicator(createTabIndicator(tab));
            tabHost.addTab(tabSpec, tab.getTargetClass(), null);

        }

    }


    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(this).inflate(R.layout.activity_main, null);
    }


    @Override
    protected void readArguments() {
    }

    @Override
    protected void loadContent() {
        // The location list is requested each time the content loads; the reply is written to
        // preferences and the city database, not to this screen.
        loadAllLocations();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        hideTitleBar();
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before bindViews adds tabs, because addTab needs the fragment manager
        // and the container id set here.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        bindViews();

        // The flag is cleared right after the check, so later MainActivity starts in the same
        // process skip it until something sets it again.
        if (MyApplication.getInstance().checkUpdateOnStart) {//如果开启检测更新
            UpdateChecker updateChecker = new UpdateChecker(this, false);
            updateChecker.checkUpdate();
            MyApplication.getInstance().checkUpdateOnStart = false;
        }

    }

    public void loadAllLocations() {
        new GsonRequest<>("http://mobile.tours.example/api-common/get-all-locations", new MainCityRequest(this).getType())
                .setCallback(new MainCityCallback(this))
                .setTag(this)
                .addToQueue();

    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled; any other code just goes to the superclass.
        switch (requestCode) {
            case 100:
                // The home fragment is found by its tab title tag, so nothing happens if that
                // tab's fragment has not been created yet.
                if (getSupportFragmentManager().findFragmentByTag(getString(MainTab.FIRST.getTitleRes())) != null) {
                    HomeFragment homeFragment =
                            (HomeFragment) getSupportFragmentManager().findFragmentByTag(
                                    getString(MainTab.FIRST.getTitleRes()));
                    if (homeFragment.cardAdapter != null) {
                        if (homeFragment.cardAdapter.isShowing()) {
                            CardAdapter cardAdapter = homeFragment.cardAdapter;
                            // If coarse location was granted, location starts in the card adapter.
                            // Otherwise the first entry's first value gets an empty locationName
                            // and the list redraws to show it.
                            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                cardAdapter.startLocation();
                            } else {
                                ((CityList) cardAdapter.getCityLists().get(0)).value.get(0).locationName = "";
                                cardAdapter.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
        }
    }
}

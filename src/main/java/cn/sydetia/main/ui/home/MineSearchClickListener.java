/*
 * Handles the three buttons of the home title bar. Departure opens the city card list, mine opens
 * MineActivity and search opens SearchActivity; each override calls the superclass method first. A
 * city chosen in the list comes back through CitySwitchListener, which reaches the home fragment
 * through this listener's fragment field.
 */
package cn.sydetia.main.ui.home;

import android.content.Intent;

import cn.sydetia.main.ui.activity.MineActivity;
import cn.sydetia.main.ui.activity.SearchActivity;
import cn.sydetia.main.ui.dialog.CardAdapter;
import cn.sydetia.main.utils.PrefsStore;
import cn.sydetia.main.utils.ToastUtils;

import com.app.listener.HomeClickListener;
import com.umeng.analytics.MobclickAgent;

class MineSearchClickListener extends HomeClickListener {
    final HomeFragment fragment;

    MineSearchClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDepartureClick() {
        super.onDepartureClick();
        // Without a stored departure city list there is nothing to show, so the user is told to
        // pull down to refresh instead.
        if(PrefsStore.getObject("departure_city_list")!=null){
            MobclickAgent.onEvent(fragment.getActivity(), "CCTHomeViewSelectDepartureButtonClickEvent");
            fragment.cardAdapter = new CardAdapter(fragment.getActivity(),HomeFragment.departureCity);
            fragment.cardAdapter.setCallback(new CitySwitchListener(this));
            fragment.cardAdapter.show();
        }else {
            ToastUtils.showToast(fragment.getActivity(), "无出发地数据，下拉刷新试试");
        }


    }

    @Override
    public void onMineClick() {
        super.onMineClick();
        Intent it = new Intent(fragment.getActivity(), MineActivity.class);
        fragment.startActivity(it);
    }

    @Override
    public void onSearchClick() {
        super.onSearchClick();
        Intent it = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(it);
    }
}

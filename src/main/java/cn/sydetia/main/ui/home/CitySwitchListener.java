/*
 * Handles a city picked in the departure city card list. A new city reloads recommendations,
 * becomes the shared static departure city and the title bar text, and is saved under
 * departure_city with a toast. Picking the current city does nothing.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.ui.dialog.CardAdapter;
import cn.sydetia.main.utils.PrefsStore;
import cn.sydetia.main.utils.ToastUtils;

class CitySwitchListener implements CardAdapter.Callback {
    final MineSearchClickListener parent;

    CitySwitchListener(final MineSearchClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onCitySelected(String city) {
        if (!city.equals(HomeFragment.departureCity)) {
            parent.fragment.loadRecommend(city, true);
            HomeFragment.departureCity = city;
            parent.fragment.titleBar.setLeftText(city);
            ToastUtils.showToast(parent.fragment.getActivity(), "切换城市成功");
            PrefsStore.putString("departure_city", city);
        }
    }
}

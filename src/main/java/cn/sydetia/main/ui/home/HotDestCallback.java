/*
 * Handles the hot-destination response: on success it passes the hot and sub-hot destination lists
 * to the same hotDestAdapter and notifies the composite adapter. It does not close the loading
 * dialog or the refresh state; HomeSlideCallback does that.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.homepage.HomePageDest;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.LogUtil;

class HotDestCallback implements ResponseCallback<HttpData<HomePageDest>> {
    final HomeFragment home;

    HotDestCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onResult(int statusCode, HttpData<HomePageDest> hotDestSubHotDest) {
        // A failed request goes to handleHttpData; both fields keep their earlier values.
        if (RequestManager.isSuccess(statusCode, hotDestSubHotDest)) {
            home.hotDests = hotDestSubHotDest.data.hotDestination;
            home.subHotDests = hotDestSubHotDest.data.subHotDestination;
            if (home.hotDests != null) {
                // 绘制热门目的地
                LogUtil.d(home.hotDests.size() + "listHotDest--");
                // Null lists are skipped, so the adapter keeps its previous data for that part.
                home.hotDestAdapter.setHotDests(home.hotDests);
                home.concatAdapter.notifyDataSetChanged();
            }
            if (home.subHotDests != null) {
                // 绘制子专辑
                LogUtil.d(home.subHotDests.size() + "listSubHotDest--");
                home.hotDestAdapter.setSubDests(home.subHotDests);
                home.concatAdapter.notifyDataSetChanged();
            }
        } else {
            home.handleHttpData(statusCode, hotDestSubHotDest);
        }
    }
}

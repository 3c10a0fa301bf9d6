/*
 * Handles the response holding the slideshow, topic spans and play plans. It first closes the
 * loading dialog and the pull-to-refresh state, whether or not the request succeeded. On success
 * it stores the three lists on HomeFragment and hands each non-null one to its view or adapter. On
 * failure it passes the status and body to handleHttpData.
 */
package cn.sydetia.main.ui.home;

import android.view.View;

import cn.sydetia.main.banner.BannerViewHolder;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.homepage.HomePageSlideshowTopicsSanPlayPlan;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.LogUtil;

class HomeSlideCallback implements ResponseCallback<HttpData<HomePageSlideshowTopicsSanPlayPlan>> {
    final HomeFragment home;

    HomeSlideCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onResult(int statusCode, HttpData<HomePageSlideshowTopicsSanPlayPlan> topicSpanPlanInfo) {
        // Done before the success check, so a failed request also stops the spinner and the
        // refresh.
        home.dismissLoadingDialog();
        home.listView.onRefreshComplete();
        if (RequestManager.isSuccess(statusCode, topicSpanPlanInfo)) {
            // Assigned even when null; a null list leaves its adapter holding whatever it had
            // before.
            home.slideShows = topicSpanPlanInfo.data.slideShow;
            home.topicSpans = topicSpanPlanInfo.data.topicSpan;
            home.playPlans = topicSpanPlanInfo.data.playPlan;
            // 绘制首页轮播图
            if (home.slideShows != null) {
                LogUtil.d(home.slideShows.size() + "listSlideShow--");
                home.slideShowPager.setData(home.slideShows, new BannerViewHolder());// 添加了slideShow的数据进去
                // A non-null list is shown even when it is empty; only a null list hides the
                // carousel.
                home.slideShowPager.setVisibility(View.VISIBLE);
            } else {
                home.slideShowPager.setVisibility(View.GONE);// 没有数据就隐藏图片
            }
            // 绘制首页专题
            if (home.topicSpans != null) {
                LogUtil.d(home.topicSpans.size() + "listTopicSpan--");
                home.topicAdapter.setTopics(home.topicSpans);
                // The composite adapter is notified after each sub-adapter change so the
                // expandable list redraws.
                home.concatAdapter.notifyDataSetChanged();
            }
            // 绘制玩法专辑目的地
            if (home.playPlans != null) {
                LogUtil.d(home.playPlans.size() + "listPlayPlan--");
                home.playPlanAdapter.setPlans(home.playPlans);
                home.concatAdapter.notifyDataSetChanged();
            }
        } else {
            // 如果访问失败，返回错误信息
            home.handleHttpData(statusCode, topicSpanPlanInfo);
        }
    }
}

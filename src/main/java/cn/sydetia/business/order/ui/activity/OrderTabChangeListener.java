/*
 * Logs an analytics event when the order list's ViewPager settles on a page; the scrolling
 * callbacks are ignored.
 */
package cn.sydetia.business.order.ui.activity;

import android.support.v4.view.ViewPager;

class OrderTabChangeListener implements ViewPager.OnPageChangeListener {

    final OrderListActivity activity;

    OrderTabChangeListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 2 match the all, unpaid and finished tabs, and any other position logs
        // nothing. ViewPager does not report the initial page here, so opening on tab 0 logs no
        // event.
        switch (position) {
            case 0://全部
                com.umeng.analytics.MobclickAgent.onEvent(activity.context, "CCTMyOrderAllButtonClickEvent");
                break;
            case 1://待支付
                com.umeng.analytics.MobclickAgent.onEvent(activity.context, "CCTMyOrderWaitPayButtonClickEvent");
                break;
            case 2://已完成
                com.umeng.analytics.MobclickAgent.onEvent(activity.context, "CCTMyOrderFinishButtonClickEvent");
                break;
            default:
                break;
        }
    }
}

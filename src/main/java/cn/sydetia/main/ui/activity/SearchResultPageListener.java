/*
 * Logs an analytics event when the user picks a results tab. Only pages 1 and 2 log anything. The
 * event name depends on the activity's tourType: "0" gives the domestic event and "1" the abroad
 * event.
 */
package cn.sydetia.main.ui.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

class SearchResultPageListener implements ViewPager.OnPageChangeListener {
    final SearchResultActivity activity;

    SearchResultPageListener(SearchResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 logs nothing.
        switch (position) {
            case 1:
                // A null, empty or other tourType, such as "2", logs no event.
                if (!TextUtils.isEmpty(activity.tourType)) {
                    if (activity.tourType.equals("0")) {
                        com.umeng.analytics.MobclickAgent.onEvent(activity.context,
                                "CCTDomesticToResultViewGroupButtonClickEvent");
                    } else if (activity.tourType.equals("1")) {
                        com.umeng.analytics.MobclickAgent.onEvent(activity.context,
                                "CCTAbroadToResultViewGroupButtonClickEvent");
                    }
                }
                break;
            // Page 2 follows the same tourType rule as page 1, but with the "Free" events.
            case 2:
                if (!TextUtils.isEmpty(activity.tourType)) {
                    if (activity.tourType.equals("0")) {
                        com.umeng.analytics.MobclickAgent.onEvent(activity.context,
                                "CCTDomesticToResultViewFreeButtonClickEvent");
                    } else if (activity.tourType.equals("1")) {
                        com.umeng.analytics.MobclickAgent.onEvent(activity.context,
                                "CCTAbroadToResultViewFreeButtonClickEvent");
                    }
                }
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

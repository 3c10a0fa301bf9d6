/*
 * Handles the calendar response for the itinerary fill-in screen. It clears the loading state,
 * parses the "data" object into CalendarData and keeps that object's raw "details" JSON alongside.
 * Each plan becomes a TextView shown in the activity's multiple-view group. When there is exactly
 * one plan, it is selected at once through the activity's onItemClick, as if tapped. Failed
 * responses go to the activity's handleJson.
 */
package cn.sydetia.business.order.ui.activity;

import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.model.calendar.CalendarData;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.ScreenUtil;

import com.app.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class CalendarDataCallback implements ResponseCallback<JSONObject> {
    final ItineraryProductOrderFillInActivity activity;

    CalendarDataCallback(ItineraryProductOrderFillInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        activity.hideLoading();
        if (RequestManager.isSuccess(code, json)) {//请求成功
            activity.hideNetError();
            // The TypeToken subclass supplies the CalendarData type; a null result skips all plan
            // handling.
            activity.calendarData = (CalendarData) JsonUtil.fromJson(json.optString("data"), new CalendarDataType(this).getType());
            if (activity.calendarData != null) {
                activity.calendarData.details = json.optJSONObject("data").optJSONObject("details");
                if (activity.calendarData.plans != null) {//方案
                    activity.planViews = new ArrayList<>();
                    for (int i = 0; i < activity.calendarData.plans.size(); i++) {
                        TextView textView = new TextView(activity.context);
                        textView.setText(activity.calendarData.plans.get(i).name);
                        activity.planViews.add(textView);
                    }
                    // Group width is the screen width less the DIMEN_60PX dimension, truncated to
                    // int: a 1080 px screen with a 60.5 px dimension gives 1019.
                    activity.multipleViewGroup.setLayout_width((int) (ScreenUtil.getScreenWidth(activity.context) - activity.getResources().getDimension(R.dimen.DIMEN_60PX)));
                    activity.multipleViewGroup.setViews(activity.planViews);
                    // a single plan is selected right away
                    if (activity.calendarData.plans.size() == 1) {
                        activity.onItemClick(activity.planViews.get(0), 0);
                    }
                }
            }
        } else {//失败
            activity.handleJson(true, code, json);
        }
    }
}

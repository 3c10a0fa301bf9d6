/*
 * Handles the order submission response from the itinerary confirm screen. It ends the loading
 * state, clears the submitting flag and records a success or failure analytics event. On success
 * it opens the payment-method screen for the new order.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Intent;

import cn.sydetia.business.order.pay.OrderPayWaysActivity;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

import org.json.JSONObject;

class OrderCommitCallback implements ResponseCallback<JSONObject> {
    final ItineraryProductOrderConfirmActivity activity;

    OrderCommitCallback(ItineraryProductOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, JSONObject json) {
        activity.hideLoading();
        // Cleared before the branch, so both outcomes leave submitting false.
        activity.submitting = false;
        if (RequestManager.isSuccess(code, json)) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "CCTTourOrderCommitSuccess");
            activity.hideNetError();
            cn.sydetia.main.utils.LogUtil.d(json.toString());
            Intent intent = new Intent(activity, OrderPayWaysActivity.class);
            // A success response must carry a "data" object; its order_sn, or an empty string if
            // that key is missing, becomes the order id.
            intent.putExtra(OrderPayWaysActivity.EXTRA_ORDER_ID, json.optJSONObject("data").optString("order_sn"));
            activity.startActivity(intent);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "CCTTourOrderCommitFailure");
            // Failure goes to handleJson with true, as in the other callbacks here.
            activity.handleJson(true, code, json);
        }
    }
}

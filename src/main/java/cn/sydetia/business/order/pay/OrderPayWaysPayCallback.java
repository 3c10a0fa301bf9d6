package cn.sydetia.business.order.pay;

import org.json.JSONObject;

import com.util.log.Logger;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

/**
 * Carries the pay method chosen at submit time, so a later icon change does not affect this
 * response.
 */
class OrderPayWaysPayCallback implements ResponseCallback<JSONObject> {
    final OrderPayWaysActivity activity;
    final Boolean isWechat;

    OrderPayWaysPayCallback(final OrderPayWaysActivity activity, final Boolean isWechat) {
        this.activity = activity;
        this.isWechat = isWechat;
    }

    @Override
    public void onResponse(int code, JSONObject response) {
        activity.hideLoading();
        if (RequestManager.isSuccess(code, response)) {
            Logger.log(response.toString());
            // Only a successful response starts the native payer.
            activity.startPay(isWechat, response);
        } else {
            activity.handleJson(true, code, response);
        }
    }
}

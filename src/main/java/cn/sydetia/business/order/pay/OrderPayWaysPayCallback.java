/*
 * Receives the reply to the pay request on the checkout screen. It remembers which method was
 * requested, always clears the loading state, and on success passes the reply to startPay for that
 * payer; failures go to handleJson.
 */
package cn.sydetia.business.order.pay;

import org.json.JSONObject;

import cn.sydetia.main.utils.LogUtil;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

class OrderPayWaysPayCallback implements ResponseCallback<JSONObject> {
    final OrderPayWaysActivity activity;
    final Boolean isWechat;

    OrderPayWaysPayCallback(final OrderPayWaysActivity activity, final Boolean isWechat) {
        this.activity = activity;
        this.isWechat = isWechat;
    }

    @Override
    public void onResult(int code, JSONObject response) {
        activity.hideLoading();
        if (RequestManager.isSuccess(code, response)) {
            LogUtil.d(response.toString());
            activity.startPay(isWechat, response);
        } else {
            activity.handleJson(true, code, response);
        }
    }
}

/*
 * Receives the checkout screen's order detail. It always clears the loading state; on success it
 * calls hideNetError and passes the whole response to showOrderInfo, and otherwise it hands the
 * code and response to handleJson.
 */
package cn.sydetia.business.order.pay;

import org.json.JSONObject;

import cn.sydetia.main.utils.LogUtil;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

class OrderPayWaysDetailCallback implements ResponseCallback<JSONObject> {
    final OrderPayWaysActivity activity;

    OrderPayWaysDetailCallback(final OrderPayWaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, JSONObject response) {
        activity.hideLoading();
        if(RequestManager.isSuccess(code, response)){
            activity.hideNetError();
            LogUtil.d(response.toString());
            activity.showOrderInfo(response);
        }else{
            activity.handleJson(true, code, response);
        }
    }
}

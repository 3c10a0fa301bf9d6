/*
 * Handles the payment-status screen's order detail response: it always clears the loading state,
 * then either copies the product id, order number, payment method and amount from data into the
 * activity or passes the failure to handleJson.
 */
package cn.sydetia.business.order.pay;

import org.json.JSONObject;

import cn.sydetia.main.utils.LogUtil;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

class OrderPayStatusDetailCallback implements ResponseCallback<JSONObject> {
    final OrderPayStatusActivity activity;

    OrderPayStatusDetailCallback(final OrderPayStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, JSONObject response) {
        activity.hideLoading();
        if (RequestManager.isSuccess(code, response)) {
            activity.hideNetError();
            LogUtil.d(response.toString());
            // Expects data, product and orderInfo objects to be present, because optJSONObject
            // returns null for a missing key and the chained call would then throw.
            activity.productId = response.optJSONObject("data").optJSONObject("product").optString("product_id");
            activity.orderNumberView.setText("订单编号: " + response.optJSONObject("data").optJSONObject("orderInfo").optString("order_id"));
            activity.payTypeView.setText("支付方式: " + response.optJSONObject("data").optJSONObject("orderInfo").optString("payment"));
            activity.payPriceView.setText("支付金额: " + response.optJSONObject("data").optJSONObject("orderInfo").optString("total_price"));

        } else {
            activity.handleJson(true, code, response);
        }
    }
}

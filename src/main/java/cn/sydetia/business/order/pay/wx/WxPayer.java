/*
 * Sends a WeChat Pay request built from a server order response. The constructor creates and
 * registers an IWXAPI. pay() first checks that WeChat is installed and supports the API, showing a
 * toast and stopping if not. It then fills a PayReq from "data.pay_info" and "data.sign" and hands
 * it to sendReq. pay() returns nothing, and no payment result is read here.
 */
package cn.sydetia.business.order.pay.wx;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.sydetia.main.utils.ToastUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxPayer {

	private IWXAPI api;

	private Activity activity;

	private JSONObject orderData;

	public WxPayer(Activity activity, JSONObject data) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp("YOUR_WX_APP_ID");
		this.orderData = data;
	}

	public void pay() {
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(activity, "没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {
			ToastUtils.showToast(activity, "当前版本不支持支付功能");
		} else {
			try {
				JSONObject json = orderData.optJSONObject("data");
				// A missing "data" object shows a try-again toast and sends no request.
				if (json != null) {
					PayReq req = new PayReq();
					req.appId = "YOUR_WX_APP_ID";
					// A missing "pay_info" makes optJSONObject return null, so this chained call
					// throws a NullPointerException, which the catch below logs and shows as a
					// toast.
					req.prepayId = json.optJSONObject("pay_info").optString(
							"prepayid");
					req.packageValue = json.optJSONObject("pay_info")
							.optString("packageValue");

					req.nonceStr = json.optJSONObject("pay_info").optString(
							"nonce_str");
					req.timeStamp = json.optJSONObject("pay_info").optString(
							"timestamp");

					// Unlike the opt calls, getString throws a JSONException when "sign" is
					// absent, which the catch below handles.
					req.sign = json.getString("sign");
					req.extData = "app data";

					req.partnerId = "YOUR_WX_PARTNER_ID";

					api.sendReq(req);
				} else {
					Toast.makeText(activity, "支付失败,请稍后重试", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Log.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(activity, "异常：" + e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

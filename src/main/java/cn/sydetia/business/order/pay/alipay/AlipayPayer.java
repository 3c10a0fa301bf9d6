/*
 * Builds an Alipay order string from a server JSON response and runs the payment on a background
 * thread, reporting the outcome through PayCallback. The constructor reads "sign" and the
 * URL-decoded "pay_info.order_special" from the nested "data" object. pay() appends the sign and
 * sign type and hands the string to PayRunnable, and PayResultHandler receives the result.
 * setPayCallback must be called before a result arrives, because the handler calls payCallback
 * directly.
 */
package cn.sydetia.business.order.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class AlipayPayer {
	private final JSONObject data;

	private String orderInfo, sign;
	/**
	 * Created with no Looper argument, so it binds to the constructing thread and results posted
	 * from the payment thread are handled there.
	 */
	Handler handler = new PayResultHandler(this);

	public interface PayCallback {
		public void onPayResult(int resultCode, String payResult);
	}

	/**
	 * The codes passed to onPayResult: 1 only for a completed payment, 0 for both pending and
	 * failed results.
	 */
	final int successCode = 1;

	final int failureCode = 0;

	PayCallback payCallback;

	public AlipayPayer(JSONObject data, Activity activity) {
		this.data = data.optJSONObject("data");
		sign = this.data.optString("sign");
		try {
			orderInfo = URLDecoder.decode(this.data.optJSONObject("pay_info")
					.optString("order_special"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.activity = activity;
	}

	public void pay() {
		// For example, order "a=1" and sign "s" give a=1&sign="s"&sign_type="RSA".
		final String orderInfo = this.orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		PayRunnable payRunnable = new PayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void setPayCallback(PayCallback payCallback) {
		this.payCallback = payCallback;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	Activity activity;
}

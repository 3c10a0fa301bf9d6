/*
 * Turns messages from PayRunnable into PayCallback calls on the payer's handler thread. A message
 * with what 1 carries the raw result string, which PayResult parses. A message with what 2 shows
 * its object as a toast on the payer's activity.
 */
package cn.sydetia.business.order.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultHandler extends Handler {
	private final AlipayPayer payer;

	PayResultHandler(AlipayPayer alipayPayer) {
		this.payer = alipayPayer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult(
					(String) msg.obj);

			payResult.getResult();

			String resultStatus = payResult.getResultStatus();
			// "9000" reports successCode with "payment succeeded". "8000" and any other status
			// report failureCode, and only the message text differs: "result being confirmed" for
			// "8000", "payment failed" for the rest.
			if (TextUtils.equals(resultStatus, "9000")) {
				payer.payCallback.onPayResult(payer.successCode,
						"支付成功");
			} else if (TextUtils.equals(resultStatus, "8000")) {
				payer.payCallback.onPayResult(payer.failureCode,
						"支付结果确认中");
			} else {
				payer.payCallback.onPayResult(payer.failureCode,
						"支付失败");
			}
			break;
		}
		case 2: {
			Toast.makeText(
					payer.activity,
					"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}

/*
 * Calls PayTask.pay off the main thread with the signed order string, then posts the returned
 * result string to the payer's handler as message what 1 for PayResultHandler to parse.
 */
package cn.sydetia.business.order.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final AlipayPayer payer;

	final String orderInfo;

	PayRunnable(AlipayPayer alipayPayer, String orderInfo) {
		this.payer=alipayPayer;
		this.orderInfo=orderInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(payer.activity);
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		// 1 selects the result branch of PayResultHandler; 2 would only show a toast.
		msg.what = 1;
		msg.obj = result;
		payer.handler.sendMessage(msg);
	}
}

// Stand-in for the Alipay SDK's PayTask: runs a payment for a signed order string. A billing
// stand-in written for this app, not the real SDK: it never pays and always answers with the
// result string of a payment the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order through Alipay; this stand-in always answers unpaid.
 */
public class PayTask {

    /** Result string of a payment the user cancelled. */
    private static final String CANCELLED_RESULT = "resultStatus={6001};memo={用户中途取消};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers the result string of a cancelled payment, whatever order it is handed.
     */
    public String pay(String orderInfo) {
        return CANCELLED_RESULT;
    }
}

/*
 * Splits the raw payment answer on semicolons and keeps the braced values of resultStatus and
 * result. Other parts such as memo are ignored, and an empty answer leaves both getters returning
 * null.
 */
package cn.sydetia.business.order.pay.alipay;

import android.text.TextUtils;

/**
 * Alipay's answer, a string such as resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checked before result, because "resultStatus" also starts with "result" and would
            // otherwise fill the wrong field.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        return part.startsWith(prefix) && part.endsWith("}") ? part.substring(prefix.length(), part.length() - 1) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

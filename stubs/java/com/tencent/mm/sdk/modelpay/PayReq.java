// Stand-in for the WeChat SDK's PayReq: the fields of a WeChat Pay request. A small stand-in
// written for this app, not the real SDK; nothing is ever paid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A WeChat Pay request built from a prepay order.
 */
public class PayReq extends BaseReq {

    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    public String sign;

    /** Free data handed back with the payment result. */
    public String extData;
}

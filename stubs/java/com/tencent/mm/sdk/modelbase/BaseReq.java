// Stand-in for the WeChat SDK's BaseReq: the common supertype of the requests handed to
// IWXAPI.sendReq. A small stand-in written for this app, not the real SDK.
package com.tencent.mm.sdk.modelbase;

/**
 * Common supertype of the requests sent through IWXAPI.sendReq.
 */
public class BaseReq {

    /** Caller-chosen id that identifies the request. */
    public String transaction;
}

// Stand-in for the WeChat SDK's IWXAPI: the entry point an app uses to talk to WeChat. A small
// stand-in written for this app, not the real SDK.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Entry point to WeChat, obtained from WXAPIFactory.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat. */
    boolean registerApp(String appId);

    /** Whether WeChat is installed. */
    boolean isWXAppInstalled();

    /** Whether the installed WeChat supports this API. */
    boolean isWXAppSupportAPI();

    /** Sends a request to WeChat; answers false for an invalid request. */
    boolean sendReq(BaseReq req);
}

// Stand-in for the WeChat SDK's WXWebpageObject: a web page link as shared content. A small
// stand-in written for this app, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page link to share.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}

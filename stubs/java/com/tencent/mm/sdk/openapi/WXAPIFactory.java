// Stand-in for the WeChat SDK's WXAPIFactory: creates IWXAPI instances. A small stand-in written
// for this app, not the real SDK: WeChat counts as installed and supporting the API, requests
// are only checked and kept in lastRequest, and nothing is paid or posted anywhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Creates IWXAPI instances.
 */
public final class WXAPIFactory {

    /** The last request any created IWXAPI accepted, or null; kept so tests can check it. */
    public static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /**
     * IWXAPI that checks each request and keeps the valid ones in lastRequest.
     */
    private static final class StandInApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return !isEmpty(appId);
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isValid(req)) {
                return false;
            }
            lastRequest = req;
            return true;
        }

        private static boolean isValid(BaseReq req) {
            if (req instanceof PayReq) {
                return isValidPay((PayReq) req);
            }
            if (req instanceof SendMessageToWX.Req) {
                return isValidShare((SendMessageToWX.Req) req);
            }
            return false;
        }

        private static boolean isValidPay(PayReq req) {
            return !isEmpty(req.appId)
                    && !isEmpty(req.partnerId)
                    && !isEmpty(req.prepayId)
                    && !isEmpty(req.packageValue)
                    && !isEmpty(req.nonceStr)
                    && !isEmpty(req.timeStamp)
                    && !isEmpty(req.sign);
        }

        private static boolean isValidShare(SendMessageToWX.Req req) {
            WXMediaMessage message = req.message;
            if (message == null || isEmpty(message.title)) {
                return false;
            }
            if (!(message.mediaObject instanceof WXWebpageObject)) {
                return false;
            }
            if (isEmpty(((WXWebpageObject) message.mediaObject).webpageUrl)) {
                return false;
            }
            return req.scene == SendMessageToWX.Req.WXSceneSession
                    || req.scene == SendMessageToWX.Req.WXSceneTimeline;
        }

        private static boolean isEmpty(String value) {
            return value == null || value.isEmpty();
        }
    }
}

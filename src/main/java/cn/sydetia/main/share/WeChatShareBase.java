/*
 * Holds the context and share model for the WeChat sharers and builds their webpage-message
 * request. The constructor fills an empty title or description with the app name, which changes
 * the caller's model object. buildWebpageRequest then packs the URL, title, description and a
 * thumbnail into a SendMessageToWX.Req. The subclass completes that request with a scene and sends
 * it through the API handle from createApi.
 */
package cn.sydetia.main.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sydetia.R;
import cn.sydetia.main.model.ShareModel;
import cn.sydetia.main.utils.ToastUtils;
import cn.sydetia.wxapi.BitmapUtil;

import com.app.util.BitmapLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShareBase {

    protected Context context;

    protected ShareModel model;

    public WeChatShareBase(Context context, ShareModel model) {
        this.context = context;
        this.model = model;
        if (TextUtils.isEmpty(model.title)) {
            this.model.title = context.getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(model.description)) {
            this.model.description = context.getString(R.string.app_name);
        }

    }

    // Unique transaction id: the type followed by the current time
    public static String buildTransaction(final String type) {
        // For example, type "webpage" at time 12345 gives "webpage12345"; a null type gives just
        // the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    protected IWXAPI createApi() {
        // A new API handle is created on every call, bound to the fixed app id given here.
        return WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    protected SendMessageToWX.Req buildWebpageRequest() throws Exception {
        if (TextUtils.isEmpty(model.webpageUrl)) {
            ToastUtils.showToast(context, "分享链接为空，请稍后重试");
            return null;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = model.webpageUrl;

        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = model.title;
        message.description = model.description;

        // Only a null imageUrl takes the launcher icon directly; an empty string still goes to the
        // loader. A failed load also falls back to the icon.
        if (null == model.imageUrl) {
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            message.thumbData = BitmapUtil.bitmapToByteArray(thumb, true);
        } else {
            Bitmap bmp = BitmapLoader.loadBitmap(model.imageUrl);
            if (bmp == null) {
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                message.thumbData = BitmapUtil.bitmapToByteArray(thumb, true);
            } else {
                // The loaded bitmap is scaled to 60x60 for the thumbnail and then recycled to
                // release its memory.
                Bitmap thumb = Bitmap.createScaledBitmap(bmp, 60, 60, true);
                bmp.recycle();
                message.thumbData = BitmapUtil.bitmapToByteArray(thumb, true);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;

        return req;
    }
}

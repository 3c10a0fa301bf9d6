/*
 * Shares the model as a webpage card to the WeChat timeline. It uses the same install and
 * API-support checks, toasts and error handling as the session sharer.
 */
package cn.sydetia.main.share;

import android.content.Context;

import cn.sydetia.main.model.ShareModel;
import cn.sydetia.main.utils.ToastUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeChatTimelineShare extends WeChatShareBase implements Shareable {

    public WeChatTimelineShare(Context context, ShareModel model) {
        super(context, model);
    }

    @Override
    public void share() {
        try {
            IWXAPI api = createApi();
            if (!api.isWXAppInstalled()) {
                ToastUtils.showToast(context, "请先安装微信");
                return;
            }
            if (!api.isWXAppSupportAPI()) {
                ToastUtils.showToast(context, "微信版本过低");

                return;
            }
            SendMessageToWX.Req req = buildWebpageRequest();
            if (null != req) {
                // This scene is the only difference from the session sharer; it posts to the
                // timeline instead of a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "分享失败，请稍后重试");
        }
    }
}

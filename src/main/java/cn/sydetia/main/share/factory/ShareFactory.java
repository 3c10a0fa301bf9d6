package cn.sydetia.main.share.factory;

import android.content.Context;

import cn.sydetia.main.share.Shareable;
import cn.sydetia.main.share.WeChatSessionShare;
import cn.sydetia.main.share.WeChatTimelineShare;
import cn.sydetia.main.model.ShareModel;

public class ShareFactory {
    /**
     * The primary sharer is always WeChatTimelineShare and the secondary always
     * WeChatSessionShare. Each call returns a new instance.
     */
    public static Shareable createPrimarySharer(Context context, ShareModel model) {
        return new WeChatTimelineShare(context, model);
    }

    public static Shareable createSecondarySharer(Context context, ShareModel model) {
        return new WeChatSessionShare(context, model);
    }
}

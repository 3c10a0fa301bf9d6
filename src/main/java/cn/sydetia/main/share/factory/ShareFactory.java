/*
 * Creates Shareable objects for a ShareModel, either a WeChatTimelineShare or a
 * WeChatSessionShare, so callers depend only on the Shareable type.
 */
package cn.sydetia.main.share.factory;

import android.content.Context;

import cn.sydetia.main.share.Shareable;
import cn.sydetia.main.share.WeChatSessionShare;
import cn.sydetia.main.share.WeChatTimelineShare;
import cn.sydetia.main.model.ShareModel;

public class ShareFactory {
    /**
     * Each call returns a new instance.
     */
    public static Shareable createTimelineShare(Context context, ShareModel model) {
        return new WeChatTimelineShare(context, model);
    }

    /**
     * Like createTimelineShare, this returns a new instance on each call.
     */
    public static Shareable createSessionShare(Context context, ShareModel model) {
        return new WeChatSessionShare(context, model);
    }
}

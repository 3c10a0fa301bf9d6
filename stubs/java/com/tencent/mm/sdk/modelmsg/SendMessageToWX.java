// Stand-in for the WeChat SDK's SendMessageToWX: holds the request type for sharing a message to
// a chat or to the timeline. A small stand-in written for this app, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Container of the share request type.
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /**
     * A request to share a message to a chat or to the timeline.
     */
    public static class Req extends BaseReq {

        /** Scene: a chat session. */
        public static final int WXSceneSession = 0;

        /** Scene: the timeline. */
        public static final int WXSceneTimeline = 1;

        /** The message to share. */
        public WXMediaMessage message;

        /** Where to share: WXSceneSession or WXSceneTimeline. */
        public int scene;
    }
}

// Stand-in for the WeChat SDK's WXMediaMessage: a shared message with its title, description,
// thumbnail and media object. A small stand-in written for this app, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

/**
 * A message to share, wrapping one media object.
 */
public class WXMediaMessage {

    /** The shared content, e.g. a WXWebpageObject. */
    public IMediaObject mediaObject;

    public String title;

    public String description;

    /** Thumbnail image bytes. */
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Marker for the content types a message can carry.
     */
    public interface IMediaObject {
    }
}

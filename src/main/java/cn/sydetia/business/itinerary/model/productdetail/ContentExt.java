/*
 * One typed content block of text with an optional list of pictures.
 */
package cn.sydetia.business.itinerary.model.productdetail;

import java.util.List;

public class ContentExt {
    public String type;
    public String content;
    public List<ContentPic> content_pic;
}

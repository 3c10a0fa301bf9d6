/*
 * Typed content block inside Introduce, with text and optional pictures; same fields as
 * ContentExt.
 */
package cn.sydetia.business.itinerary.model.productdetail;

import java.util.List;

public class Value {
    public String type;
    public String content;
    public List<ContentPic> content_pic;
}

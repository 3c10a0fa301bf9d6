/*
 * Wraps a single image reference for a content block's picture list.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class ContentPic {
    public String img;
}

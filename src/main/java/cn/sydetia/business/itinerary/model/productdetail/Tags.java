/*
 * A single tag name attached to a product's summary.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Tags {
    public String tag_name;
}

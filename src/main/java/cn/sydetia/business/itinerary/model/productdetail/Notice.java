/*
 * Title and text pair that Information holds for its notice section.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Notice {
    public String title;
    public String value;
}

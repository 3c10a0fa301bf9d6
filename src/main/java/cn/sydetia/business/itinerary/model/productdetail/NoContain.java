/*
 * Title and text pair of strings, the same two fields as Contain.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class NoContain {
    public String value;
    public String title;
}

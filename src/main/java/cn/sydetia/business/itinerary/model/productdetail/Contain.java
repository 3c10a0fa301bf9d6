/*
 * Title and text pair, which Information uses for both included and excluded costs.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Contain {
    public String title;
    public String value;
}

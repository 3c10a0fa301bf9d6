/*
 * Title and text pair that Information holds under mode.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Mode {
    public String title;
    public String value;
}

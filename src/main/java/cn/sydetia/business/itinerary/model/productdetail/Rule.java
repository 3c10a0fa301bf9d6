/*
 * Title and text pair that Information holds for its rule section.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Rule {
    public String title;
    public String value;
}

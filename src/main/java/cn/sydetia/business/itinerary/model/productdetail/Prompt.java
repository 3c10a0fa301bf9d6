/*
 * Title and text pair that Information holds for its prompt section.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Prompt {
    public String title;
    public String value;
}

/*
 * Highlights section as title and text; addIntroductionLayout hands it to the intro adapter.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Light {
    public String title;
    public String value;
}

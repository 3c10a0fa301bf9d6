/*
 * One named destination, listed in Basic and handed to the intro section.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Destination {
    public String name;
}

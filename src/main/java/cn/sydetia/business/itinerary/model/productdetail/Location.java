/*
 * One typed piece of location content inside a stage of travel info.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Location {
    public String type;
    public String content;
}

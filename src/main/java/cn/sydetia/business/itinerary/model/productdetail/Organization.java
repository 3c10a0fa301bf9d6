/*
 * Organizer names and two phone numbers, which the call-permission handler dials.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Organization {
    public String full_name;
    public String name;
    public String tel_400;
    public String tel_400_turn;
}

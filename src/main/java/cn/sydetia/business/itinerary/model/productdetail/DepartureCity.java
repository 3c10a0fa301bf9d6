/*
 * One named departure city; goToOrderFill sends its name when it is the only one.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class DepartureCity {
    public String name;
}

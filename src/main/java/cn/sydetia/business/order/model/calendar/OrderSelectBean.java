/*
 * Serializable pricing and limits for one bookable option: price as text, other prices as floats,
 * stock and sold counts, and min and max bounds for adults and children.
 */
package cn.sydetia.business.order.model.calendar;

import java.io.Serializable;

public class OrderSelectBean implements Serializable {

    public int id;
    public String price;
    public float list_price;
    public float adultPrice;

    public float child_price;
    public float bed_price;
    public float ious_price;
    public int beds_per_room;
    public int stock;
    public int sold;
    public String book_before;
    public int min;
    public int max;
    public int period;
    public int child_min;
    public int child_max;
}

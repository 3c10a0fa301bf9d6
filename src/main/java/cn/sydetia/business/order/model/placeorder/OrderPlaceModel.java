/*
 * Serializable input for placing an order: product and trip ids, contact fields, adult and child
 * counts, the departure split into year, month and day strings, prices kept as strings, a
 * single-room count, and display texts for the product.
 */
package cn.sydetia.business.order.model.placeorder;

import java.io.Serializable;

public class OrderPlaceModel implements Serializable {

    public String product_id;
    public String trip_id;
    public String contact_name;
    public String contact_phone;
    public String contact_email;
    public String contact_remark;
    public int adult_num;
    public int child_num;
    public String year;
    public String day;
    public String month;
    public String totalPrice;
    public String adult_price;
    public String child_price;
    public int singleRoomPerson;
    public String bed_price;

    /**产品名称*/
    public String productName;
    /**产品行程*/
    public String productPlan;
    /**产品出发时间*/
    public String productDeparture;

}

/*
 * Order summary: id, dates, child and adult counts, total price and payment method text.
 */
package cn.sydetia.business.order.model.orderdetail;

public class OrderInfo {

    public String order_id;
    public String origin_date;
    public String order_time;
    public int chd_num;
    public String adt_num;
    public float total_price;
    public String payment ;
}

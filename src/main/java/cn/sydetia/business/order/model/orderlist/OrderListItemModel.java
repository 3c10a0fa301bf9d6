/*
 * One row of the order list: id, product, status and pay-status strings, type, image, price, tour
 * date and long timestamps including last_pay_time and server_time.
 */
package cn.sydetia.business.order.model.orderlist;

public class OrderListItemModel {

    
    public String  jump_url;
    public boolean jump_order;
     
    public String  order_id;
    
    public String  product_name;
    
    public String  order_status;
     
    public String  status_str;
     
    public String  pay_status;
     
    public String  order_type;
     
    public String  product_type;
     
    public String  img;

    
    public long   order_time;

    
    public float   total_price;

    
    public String  tour_date;

    
    public long   last_pay_time;

    
    public long   server_time;

}

/*
 * Product summary on an order: id, name, title, type and type label.
 */
package cn.sydetia.business.order.model.orderdetail;

public class Product {
    public String product_id;
    public String product_name;
    public String product_title;
    public String product_type;
    public String product_type_str;
}

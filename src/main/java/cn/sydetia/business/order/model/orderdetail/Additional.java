/*
 * One extra item on an order: name, comment, cost and total price, and quantity.
 */
package cn.sydetia.business.order.model.orderdetail;

public class Additional {
    public String name;
    public String comment;
    public float cost_price;
    public float total_price;
    public int product_num;
}

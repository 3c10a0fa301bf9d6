/*
 * Full order detail grouped into status, info, product, contact, passengers and additional items,
 * with the same section names the detail response uses.
 */
package cn.sydetia.business.order.model.orderdetail;

import java.util.List;

public class OrderDetail {


    public OrderStatus orderStatus;
    public OrderInfo orderInfo;
    public Product product;
    public Contact contact;
    public List<Passengers> passengers;
    public List<Additional> additional ;
}

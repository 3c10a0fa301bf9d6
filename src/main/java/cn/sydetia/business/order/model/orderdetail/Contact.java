/*
 * Order contact details: name, phone, email and the user's remark.
 */
package cn.sydetia.business.order.model.orderdetail;

public class Contact {
    public String user_remark;
    public String name;
    public String phone_num;
    public String email;
}

/*
 * One traveller on an order: name, gender, phone, id and their display strings.
 */
package cn.sydetia.business.order.model.orderdetail;

public class Passengers {
        public String name;
        public String gender;
        public String phone;
        public String passenger_id;
        public String gender_str;
        public String passenger_str;
}

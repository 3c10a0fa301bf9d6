/*
 * One reference hotel of a product: names in two languages, level, bed, room, facility and meal
 * text, image, phone and addresses, all as strings, max_person included.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class Hotel {
    public String id;
    public String product_id;
    public String cn_name;
    public String en_name;
    public String level;
    public String bed;
    public String room;
    public String facility;
    public String meals;
    public String hotel_img;
    public String is_del;
    public String max_person;
    public String create_time;
    public String tel;
    public String cn_address;
    public String en_address;
    public String erp_hotel_no;
}

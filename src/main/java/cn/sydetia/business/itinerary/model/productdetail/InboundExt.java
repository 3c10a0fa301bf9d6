/*
 * One leg of the inbound journey: times, cities, airports, carrier, flight number, transfer,
 * class, duration and day counts, all held as strings, with the same fields as OutboundExt.
 */
package cn.sydetia.business.itinerary.model.productdetail;

public class InboundExt {
    public String departure_time;
    public String arrive_time;
    public String departure_city;
    public String arrive_city;
    public String departure_airport;
    public String arrive_airport;
    public String carrier;
    public String flight_no;
    public String transfer_info;
    public String class_name;
    public String duration;
    public String day_num;
    public String add_day;
    public String duration_day;
}

/*
 * Top-level product detail: the summary, section texts, per-stage travel info, flights and hotels,
 * each a plain public field.
 */
package cn.sydetia.business.itinerary.model.productdetail;

import java.util.List;

public class ProductDetail {
    public Basic basic;

    public Information information;

    public List<TravelInfo> travelInfo;

    public List<Flight> flight;

    public List<Hotel> hotel;
}

/*
 * One stage of the itinerary: stay hotel, three meal texts, delete flag and timestamps as strings,
 * plus lists of content blocks and locations.
 */
package cn.sydetia.business.itinerary.model.productdetail;

import java.util.List;

public class TravelInfo {
    public String id;
    public String product_id;
    public String stay_hotel;
    public String breakfast;
    public String lunch;
    public String dinner;
    public String is_del;
    public String create_time;
    public String update_time;
    public List<ContentExt> content_ext;
    public List<Location> location;
}

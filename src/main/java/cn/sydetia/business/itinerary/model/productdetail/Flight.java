/*
 * A product's flight entry: inbound and outbound summaries plus per-leg detail lists, with every
 * scalar held as a string.
 */
package cn.sydetia.business.itinerary.model.productdetail;

import java.util.List;

public class Flight {
    public String id;
    public String product_id;
    public String flight_type;
    public String inbound;
    public String outbound;
    public String is_del;
    public String create_time;
    public List<OutboundExt> outbound_ext;
    public List<InboundExt> inbound_ext;
}

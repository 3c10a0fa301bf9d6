/*
 * Holds a product's summary: ids, names, prices, month text, sold-out flag, image, tags, departure
 * cities, destinations and the organizer.
 */
package cn.sydetia.business.itinerary.model.productdetail;

import java.io.Serializable;
import java.util.List;

public class Basic implements Serializable {
    public String productId;//产品ID
    public String share_url;//产品分享地址
    public String productType;//产品类型
    public String productTypeName;//产品类型
    public String productName;//产品名称
    public String productTitle;//产品标题
    public float sale_price;
    public float base_price;
    public String month;
    /**
     * goToOrderFill opens the order form only when this is 0.
     */
    public int sell_out;
    public String image;
    public String tourType;
    public List<Tags> tags;
    public List<DepartureCity> departureCity;
    public List<Destination> destination;
    public Organization organization;
}

/*
 * Intro section: a title over a list of typed content blocks with pictures.
 */
package cn.sydetia.business.itinerary.model.productdetail;

import java.util.List;

public class Introduce {
    public String title;
    public List<Value> value;
}

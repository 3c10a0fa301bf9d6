package cn.sydetia.main.model.departurecity;

import java.util.List;

/**
 * 出发城市 (get-all-locations): the groups by letter, the hot groups and the flat list.
 */
public class DepartureCity {
    public List<CityList> city_list;
    public List<CityList> hot_city_list;
    public List<Value> city_all;
}

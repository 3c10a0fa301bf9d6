package cn.sydetia.main.model.departurecity;

import java.io.Serializable;
import java.util.List;

/**
 * 城市分组, stored serialized in the preferences.
 */
public class CityList implements Serializable {
    public String name;
    public List<Value> value;
}

package cn.sydetia.main.model.departurecity;

import java.io.Serializable;

/**
 * 城市: n name, p spelling, ps initials; isSelect and locationName are set by the city picker.
 */
public class Value implements Serializable {
    public String n;
    public String p;
    public String ps;
    public boolean isSelect;
    public String locationName;
}

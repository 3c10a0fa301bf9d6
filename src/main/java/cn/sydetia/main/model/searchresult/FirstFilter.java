package cn.sydetia.main.model.searchresult;

import java.util.List;

/**
 * 一级筛选; enName is the request key of a characteristic group.
 */
public class FirstFilter {
    public String name;
    public String enName;
    public boolean isSelect;
    public List<SecondFilter> list;
}

/*
 * One filter category: its list of first-level groups with their entries.
 */
package cn.sydetia.main.model.searchresult;

import java.util.List;

/**
 * 两级筛选
 */
public class SearchFilter {
    public List<FirstFilter> list;
}

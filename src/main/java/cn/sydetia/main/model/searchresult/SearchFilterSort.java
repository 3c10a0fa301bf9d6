/*
 * The sort choices, held as second-level filter entries without groups.
 */
package cn.sydetia.main.model.searchresult;

import java.util.List;

/**
 * 排序
 */
public class SearchFilterSort {
    public List<SecondFilter> list;
}

/*
 * Reply of the hot-search request: the list of keyword items.
 */
package cn.sydetia.main.model.search;

import java.util.List;

/**
 * 热门搜索 (destination-menu)
 */
public class SearchHotSearch {
    public List<HotSearchItem> hotSearch;
}

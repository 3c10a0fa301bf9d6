/*
 * The bar's three two-level filters and its sort choices, in one reply.
 */
package cn.sydetia.main.model.searchresult;

/**
 * 搜索结果底部筛选栏 (get-search-bar)
 */
public class SearchResultFilter {
    public SearchFilter destination;
    public SearchFilter time;
    public SearchFilter special;
    public SearchFilterSort sort;
}

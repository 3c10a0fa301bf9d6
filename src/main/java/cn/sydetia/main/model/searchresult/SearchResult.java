/*
 * One page of search results, with the total count and the page position.
 */
package cn.sydetia.main.model.searchresult;

import java.util.List;

/**
 * 搜索结果的一页 (get-products)
 */
public class SearchResult {
    public int totalCount;
    public int pageNumber;
    public int pageCount;
    public List<Product> list;
}

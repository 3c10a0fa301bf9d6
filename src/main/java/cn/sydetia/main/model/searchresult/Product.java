/*
 * One product in a page of search results; unlike the home-page recommendation, its tags are plain
 * strings.
 */
package cn.sydetia.main.model.searchresult;

import java.util.List;

/**
 * 搜索结果产品; departureCity joins several cities with 、.
 */
public class Product {
    public String product_id;
    public String productType;
    public String productTypeName;
    public String productName;
    public float salePrice;
    public String departureCity;
    public String image;
    public List<String> tags;
}

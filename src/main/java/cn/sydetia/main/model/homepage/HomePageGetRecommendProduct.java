/*
 * One recommended product on the home page, with float sale and market prices and its tag chips.
 */
package cn.sydetia.main.model.homepage;

import java.util.List;

/**
 * 首页推荐产品 (get-recommend-product)
 */
public class HomePageGetRecommendProduct {
    public String productId;
    public String productTypeName;
    public String departureName;
    public float salePrice;
    public float marketPrice;
    public String productName;
    public String image;
    public List<Tags> tags;
}

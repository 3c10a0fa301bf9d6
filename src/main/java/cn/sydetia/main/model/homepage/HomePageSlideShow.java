package cn.sydetia.main.model.homepage;

/**
 * 首页轮播图: type 1 opens params.url, 2 the product params.product_id, 3 a search for
 * params.keywords.
 */
public class HomePageSlideShow {
    public String image;
    public int type;
    public Params params;

    public static class Params {
        public String url;
        public String product_id;
        public String keywords;
    }
}

package cn.sydetia.business.itinerary.ui;

import cn.sydetia.business.itinerary.model.productdetail.ProductDetail;
import cn.sydetia.main.model.HttpData;

import com.google.gson.reflect.TypeToken;

/**
 * Only stores the activity. Nothing here overrides the TypeToken base.
 */
class ProductDetailRequestCallback extends TypeToken<HttpData<ProductDetail>> {
    
    final ProductDetailActivity activity;
    
    ProductDetailRequestCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }
}

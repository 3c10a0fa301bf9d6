/*
 * Handles a tap on a search-result product card: logs one of two Umeng events chosen by
 * productType, then opens ProductDetailActivity with the product's id.
 */
package cn.sydetia.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.main.model.searchresult.Product;
import com.umeng.analytics.MobclickAgent;

class ProductClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final Product product;

    ProductClickListener(ProductListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // A switch on a String: "0" and "1" each pick an event, and any other type logs nothing
        // but still opens the detail page. A null productType makes the switch throw a
        // NullPointerException before anything runs.
        switch (product.productType) {
            case "0":
                MobclickAgent.onEvent(adapter.context, "CCTSearchToResultViewFreeButtonClickEvent");
                break;
            case "1":
                MobclickAgent.onEvent(adapter.context, "CCTSearchToResultViewGroupButtonClickEvent");
                break;
        }
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        // The product's product_id travels under the "productId" key, which has to match the key
        // the detail activity looks up.
        intent.putExtra("productId", product.product_id);
        adapter.context.startActivity(intent);
    }
}

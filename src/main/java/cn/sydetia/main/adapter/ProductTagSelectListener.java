/*
 * Handles a tap on one of a product's tag chips in the same way as a tap on its card: logs the
 * Umeng event that matches productType and opens ProductDetailActivity for the product. The tapped
 * tag text and its position are not used; only the product captured at bind time matters.
 */
package cn.sydetia.main.adapter;

import android.content.Intent;

import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.main.model.searchresult.Product;
import com.app.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

class ProductTagSelectListener implements OnItemClickListener<String> {
    final ProductListAdapter adapter;
    final Product product;

    ProductTagSelectListener(ProductListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onItemClick(String item, int position) {
        // Only "0" and "1" log an event; any other type skips logging but still opens the page,
        // and a null type throws from the switch.
        switch (product.productType) {
            case "0":
                MobclickAgent.onEvent(adapter.context, "CCTSearchToResultViewFreeButtonClickEvent");
                break;
            case "1":
                MobclickAgent.onEvent(adapter.context, "CCTSearchToResultViewGroupButtonClickEvent");
                break;
        }
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        // The product's product_id is passed under the "productId" key, the same key
        // ProductClickListener uses.
        intent.putExtra("productId", product.product_id);
        adapter.context.startActivity(intent);

    }
}

/*
 * On click, logs the recommend-for-you analytics event and opens ProductDetailActivity with the
 * captured product's id in the "productId" extra. The product is fixed when the listener is made
 * at bind time, so each rebind creates a new one.
 */
package cn.sydetia.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.main.model.homepage.HomePageGetRecommendProduct;

import com.umeng.analytics.MobclickAgent;

/**
 * 为您推荐列表
 */
class RecommendClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;
    final HomePageGetRecommendProduct product;

    RecommendClickListener(RecommendAdapter adapter, HomePageGetRecommendProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "CCTHomeViewRecommendForYouButtonClickEvent");
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("productId", product.productId);
        adapter.context.startActivity(intent);
    }
}

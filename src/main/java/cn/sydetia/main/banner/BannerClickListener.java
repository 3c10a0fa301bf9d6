/*
 * Opens the destination for one tapped home-page banner slide. Each click records an analytics
 * event. The slide's numeric type then picks which screen to start and which field of its params
 * is passed as the extra. BannerViewHolder creates one listener per bound slide, so the data read
 * here is the slide held at bind time.
 */
package cn.sydetia.main.banner;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.main.model.homepage.HomePageSlideShow;
import cn.sydetia.main.ui.activity.SearchResultActivity;
import cn.sydetia.main.ui.activity.base.WebViewActivity;

class BannerClickListener implements View.OnClickListener {
    final BannerViewHolder owner;
    final Context context;
    final HomePageSlideShow data;

    BannerClickListener(BannerViewHolder owner, Context context, HomePageSlideShow data) {
        this.owner = owner;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(this.context, "CCTHomeViewBannerButtonClickEvent");
        Intent intent;
        // Type 1 opens the web view with params.url, type 2 the product detail with
        // params.product_id, and type 3 the search results with params.keywords. Any other type
        // only records the event.
        switch (this.data.type) {
            case 1:
                intent = new Intent(this.context, WebViewActivity.class);
                intent.putExtra("web_url", this.data.params.url);
                this.context.startActivity(intent);
                return;
            case 2:
                intent = new Intent(this.context, ProductDetailActivity.class);
                intent.putExtra("productId", this.data.params.product_id);
                this.context.startActivity(intent);
                return;
            case 3:
                intent = new Intent(this.context, SearchResultActivity.class);
                intent.putExtra("keyword", this.data.params.keywords);
                this.context.startActivity(intent);
                return;
            default:
                return;
        }
    }
}

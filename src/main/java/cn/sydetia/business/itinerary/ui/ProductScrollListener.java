/*
 * Forwards each scroll of the product list to its activity, where onListScrolled updates strip
 * visibility, the title bar and the selection.
 */
package cn.sydetia.business.itinerary.ui;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动时处理相应事件的监听器
 */
class ProductScrollListener extends RecyclerView.OnScrollListener {

    final ProductDetailActivity activity;

    ProductScrollListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs after every scroll step, so the activity's work repeats each time the list moves.
        activity.onListScrolled(recyclerView, dx, dy);
    }
}

/*
 * Title-bar home button for the order detail screen: it runs the inherited home handling, then the
 * activity's back navigation.
 */
package cn.sydetia.business.order.ui.activity;

import com.app.listener.HomeClickListener;

class OrderDetailBackOption extends HomeClickListener {
    final OrderDetailActivity activity;

    OrderDetailBackOption(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onHomeClick() {
        super.onHomeClick();
        activity.onBackPressed();
    }
}

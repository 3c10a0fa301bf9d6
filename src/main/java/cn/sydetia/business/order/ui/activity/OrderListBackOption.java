/*
 * Title-bar home button for the order list: it calls only the activity's back navigation, without
 * the inherited home handling.
 */
package cn.sydetia.business.order.ui.activity;

import com.app.listener.HomeClickListener;

class OrderListBackOption extends HomeClickListener {
    final OrderListActivity activity;

    OrderListBackOption(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClick() {
        activity.onBackPressed();
    }
}

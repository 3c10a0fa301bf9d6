/*
 * Title-bar handler for the payment-status screen: after the base left-click handling, it sends
 * the activity through its normal back handling.
 */
package cn.sydetia.business.order.pay;

import com.app.listener.HomeClickListener;

class OrderPayStatusOptionsListener extends HomeClickListener {
    final OrderPayStatusActivity activity;

    OrderPayStatusOptionsListener(final OrderPayStatusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        activity.onBackPressed();
    }
}

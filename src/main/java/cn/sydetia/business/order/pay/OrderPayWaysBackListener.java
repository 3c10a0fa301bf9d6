/*
 * Title-bar handler for the checkout screen: after the base left-click handling, it asks the
 * activity to confirm before it leaves.
 */
package cn.sydetia.business.order.pay;

import com.app.listener.HomeClickListener;

class OrderPayWaysBackListener extends HomeClickListener{
    final OrderPayWaysActivity activity;

    OrderPayWaysBackListener(final OrderPayWaysActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        activity.confirmExit();
    }
}

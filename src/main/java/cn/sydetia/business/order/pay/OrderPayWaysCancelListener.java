/*
 * A left click on the checkout screen's title bar runs the base handling and then confirmExit,
 * just as OrderPayWaysBackListener does.
 */
package cn.sydetia.business.order.pay;

import com.app.listener.HomeClickListener;

class OrderPayWaysCancelListener extends HomeClickListener {
    final OrderPayWaysActivity activity;

    OrderPayWaysCancelListener(final OrderPayWaysActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        activity.confirmExit();
    }
}

package cn.sydetia.business.order.pay;

import android.support.v4.app.p;
import android.view.View;

import cn.sydetia.business.order.update.UpdateDialogFragment;

/**
 * Buttons of the unfinished-payment dialog shown by confirmExit.
 */
class OrderPayWaysDialogListener implements UpdateDialogFragment.ButtonListener {
    final OrderPayWaysActivity activity;

    OrderPayWaysDialogListener(final OrderPayWaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(p f) {

    }

    @Override
    public void onConfirm(p f, View v) {
        // Leaves checkout without paying.
        activity.finish();
    }
}

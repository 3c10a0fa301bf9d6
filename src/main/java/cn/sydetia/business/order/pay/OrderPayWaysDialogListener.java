/*
 * Answers the cancel-payment dialog shown by confirmExit: confirming finishes the checkout screen,
 * and cancelling does nothing, so the user stays on it and can still pay.
 */
package cn.sydetia.business.order.pay;

import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.sydetia.business.order.update.UpdateDialogFragment;

class OrderPayWaysDialogListener implements UpdateDialogFragment.ButtonListener {
    final OrderPayWaysActivity activity;

    OrderPayWaysDialogListener(final OrderPayWaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogFragment f) {

    }

    @Override
    public void onConfirm(DialogFragment f, View v) {
        activity.finish();
    }
}

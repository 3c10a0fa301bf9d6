/*
 * Dialog button listener for cancelling an order. On confirm it starts cancelOrder for the model
 * and holder captured by its CancelClickListener. onCancel is empty, so declining does nothing
 * further here.
 */
package cn.sydetia.business.order.adapter;

import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.sydetia.business.order.update.UpdateDialogFragment;

class ConfirmCancelListener implements
        UpdateDialogFragment.ButtonListener {
    
    final CancelClickListener cancelListener;
    
    ConfirmCancelListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    
    @Override
    public void onCancel(DialogFragment dialog) {
        
    }
    
    @Override
    public void onConfirm(DialogFragment dialog, View v) {
        cancelListener.adapter.cancelOrder(cancelListener.model,
                cancelListener.holder);
    }
}

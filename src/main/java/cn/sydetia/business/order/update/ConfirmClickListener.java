/*
 * Handles the dialog's confirm button: it dismisses the fragment only when dismissOnClick is true,
 * then calls the listener's onConfirm with the clicked view if a listener was set.
 */
package cn.sydetia.business.order.update;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final UpdateDialogFragment fragment;

    ConfirmClickListener(UpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.dismissOnClick) {
            this.fragment.dismiss();
        }

        if (this.fragment.listener != null) {
            this.fragment.listener.onConfirm(fragment, view);
        }

    }
}

/*
 * Handles the dialog's cancel button: it dismisses the fragment only when dismissOnClick is true,
 * then calls the fragment's ButtonListener onCancel if a listener was set.
 */
package cn.sydetia.business.order.update;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final UpdateDialogFragment fragment;

    CancelClickListener(UpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.dismissOnClick) {
            this.fragment.dismiss();
        }

        if (this.fragment.listener != null) {
            this.fragment.listener.onCancel(fragment);
        }

    }
}

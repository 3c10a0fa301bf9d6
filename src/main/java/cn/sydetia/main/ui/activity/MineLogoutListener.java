/*
 * Buttons for MineActivity's logout dialog. Cancel does nothing. Confirm ends the session and
 * redraws the screen in its logged-out state, which also hides the unpaid order count.
 */
package cn.sydetia.main.ui.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.sydetia.business.order.update.UpdateDialogFragment;
import cn.sydetia.main.core.UserSession;

class MineLogoutListener implements UpdateDialogFragment.ButtonListener {
    final MineActivity activity;

    MineLogoutListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogFragment fragment) {

    }

    @Override
    public void onConfirm(DialogFragment fragment, View view) {
        UserSession.getInstance().logout();
        activity.bindViews();

    }
}

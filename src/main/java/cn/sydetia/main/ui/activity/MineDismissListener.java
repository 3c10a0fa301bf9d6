/*
 * When the login action sheet closes, it redraws MineActivity for the current session and asks for
 * the unpaid count again.
 */
package cn.sydetia.main.ui.activity;

import android.content.DialogInterface;

class MineDismissListener implements DialogInterface.OnDismissListener {
    final MineActivity activity;

    MineDismissListener(MineActivity activity) {
        this.activity = activity;

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.bindViews();
        activity.loadContent();
    }
}

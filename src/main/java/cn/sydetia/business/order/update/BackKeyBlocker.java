/*
 * Consumes every Back key event, both down and up, by returning true for KEYCODE_BACK, so the
 * update dialog cannot be closed with Back; other keys return false and are handled as usual.
 */
package cn.sydetia.business.order.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker implements DialogInterface.OnKeyListener {
    final UpdateDialogFragment fragment;

    BackKeyBlocker(UpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        }

        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

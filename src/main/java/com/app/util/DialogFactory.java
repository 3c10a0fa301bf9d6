/*
 * Builds the library's loading and tip dialogs. Neither dialog is shown here, so callers must call
 * show themselves.
 */
package com.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.ui.dialog.LoadingDialog;
import com.app.ui.dialog.TipDialog;

public class DialogFactory {

    public static Dialog createLoadingDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        // The listener runs when the loading dialog is cancelled, which lets the caller abandon
        // the work the dialog was waiting on.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public static TipDialog createTipDialog(Context context) {
        return new TipDialog(context);
    }
}

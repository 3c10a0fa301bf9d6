/*
 * Shows a call prompt through TipDialog and, on confirm, starts the intent the caller built. It is
 * its own callback, so cancel does nothing.
 */
package cn.sydetia.main.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.ui.dialog.TipDialog;

/**
 * Asks before calling the number (and extension); confirming starts the call intent.
 */
public class CallConfirmDialog extends TipDialog implements TipDialog.Callback {
    private final Context context;
    private final Intent intent;

    public CallConfirmDialog(Context context, String phoneNumber, String extNumber, Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
        // An empty or null extension gives "拨打 " followed by the number; with extension 8 the text
        // ends in " 转 8".
        setMessage(TextUtils.isEmpty(extNumber) ? "拨打 " + phoneNumber : "拨打 " + phoneNumber + " 转 " + extNumber);
        setCallback(this);
    }

    @Override
    public void onConfirm() {
        context.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}

/*
 * Shows one short toast when run, and is posted to the main thread by ToastUtils. A null context
 * or an empty message shows nothing.
 */
package cn.sydetia.main.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

final class ToastTask implements Runnable {
    final Context context;
    final String message;

    ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.context != null && !TextUtils.isEmpty(this.message)) {
            Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
        }
    }
}

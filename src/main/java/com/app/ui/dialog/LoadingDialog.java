/*
 * Loading dialog that the user cannot cancel. Its show and dismiss go through a handler so it does
 * not flicker. show waits 500 ms before the dialog appears (message 2), and once shown it stays
 * for at least 1000 ms (message 3). dismiss sends message 1, which hides at once if the show is
 * still pending. If the minimum time has not passed, message 1 is parked until message 3 fires and
 * hides the dialog. The handler is bound to the looper of the thread that builds the dialog.
 */
package com.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.linyaokui.androidlibrary.R;

/**
 * 加载等待dialog
 */
public class LoadingDialog extends Dialog {

    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView messageView;
    private String message = "";
    private Context context;

    public LoadingDialog(Context context, String message) {
        super(context);

        this.context = context;
        this.message = message;
        //去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
        progressLayout = view.findViewById(R.id.layout_progress_bar);
        progressBar = view.findViewById(R.id.progressBar);
        messageView = view.findViewById(R.id.tv_loading_msg);

        // A null or empty message keeps the text from the layout.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        setContentView(view);

        //返回事件
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        handler = new StateHandler();
    }

    private Handler handler;

    private class StateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: //关闭
                    // Dismiss before the 500 ms delay: hideNow also drops the pending show, so the
                    // dialog never appears.
                    if (handler.hasMessages(2)) {
                        hideNow();
                    } else if (handler.hasMessages(3)) {
                        // Re-queued with a delay that never runs out in practice, so it only marks
                        // a pending dismiss for message 3 to find.
                        handler.sendEmptyMessageDelayed(1, Integer.MAX_VALUE);
                    } else {
                        //关闭弹窗
                        hideNow();
                    }
                    break;
                case 2: //显示
                    showNow();
                    // Starts the one-second minimum display time.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    break;
                case 3:
                    //显示到现在
                    if (handler.hasMessages(1)) {
                        hideNow();
                    }
                    break;
            }
        }
    }

    private void hideNow() {
        // Dropping all pending messages stops a queued show or timer from running after the dialog
        // closes.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    private void showNow() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismissal is asynchronous; the dialog closes when the handler processes message 1.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void show() {

        // A call while the dialog is visible is ignored.
        if (isShowing()) {
            return;
        }

        //显示延迟
        handler.sendEmptyMessageDelayed(2, 500);
    }

}

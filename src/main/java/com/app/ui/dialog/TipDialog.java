/*
 * Confirm/cancel prompt dialog themed with tip_dialog_style and sized to 70% of the screen width.
 * Both buttons share one listener. It dismisses the dialog while autoDismiss is set, which starts
 * true and is never changed in this class. It then calls the Callback method that matches the
 * button's id. setMessage returns the dialog so calls can be chained.
 */
package com.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linyaokui.androidlibrary.R;

/**
 * 提示框
 */
public class TipDialog extends Dialog {

    private Context context;

    private FrameLayout titleLayout;
    private FrameLayout messageLayout;

    private TextView confirmButton, cancelButton;
    private LinearLayout selectLayout;

    private TextView titleView;
    private TextView messageText;

    private View verticalLine;
    private View titleDivider;

    /**
     * When set, a button click closes the dialog before the callback runs.
     */
    private boolean autoDismiss = true;

    /**
     * When null, the buttons only close the dialog.
     */
    private Callback callback;

    public TipDialog(Context context) {
        super(context, R.style.tip_dialog_style);
        this.context = context;

        initViews();
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);

        // The content must be set first, since selectLayout below is looked up through the dialog,
        // which sees only attached content.
        setContentView(view);

        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton = view.findViewById(R.id.tv_cancel);

        verticalLine = view.findViewById(R.id.vertical_line);

        titleDivider = view.findViewById(R.id.title_divider);

        titleLayout = view.findViewById(R.id.parent_title);
        messageLayout = view.findViewById(R.id.parent_message);

        titleView = view.findViewById(R.id.dialog_title);
        messageText = view.findViewById(R.id.dialog_message);

        selectLayout = findViewById(R.id.ll_select);


        confirmButton.setOnClickListener(new ButtonClickListener());
        cancelButton.setOnClickListener(new ButtonClickListener());

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080-pixel-wide screen this gives 756 pixels.
        params.width = (int) (width * 0.7);
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TipDialog setMessage(String msg) {
        messageText.setText(msg);
        return this;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //关闭dialog
            if (autoDismiss) {
                dismiss();
            }

            //如果设置了回调事件
            if (callback != null) {
                // Views other than the two buttons reach no callback method.
                int id = view.getId();
                if (id == R.id.tv_confirm) {
                    callback.onConfirm();
                } else if (id == R.id.tv_cancel) {
                    callback.onCancel();
                }
            }
        }
    }

    /**
     * Receives the button taps; its methods run after the dialog has been asked to close when
     * autoDismiss is set.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}

/*
 * Base of the sheets in this package: it sets the given layout with the tip_dialog_style theme and
 * pins the window to the bottom at full width. Subclasses find their views right after super
 * returns.
 */
package cn.sydetia.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.sydetia.R;

/**
 * A dialog that fills the width at the bottom of the screen.
 */
class BottomSheetDialog extends Dialog {

    BottomSheetDialog(Context context, int layoutRes) {
        super(context, R.style.tip_dialog_style);
        setContentView(layoutRes);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}

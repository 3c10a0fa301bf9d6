/*
 * A bottom sheet on dialog_list that shows the caller's title and keeps the given
 * ItemSelectListener in a package-visible field.
 */
package cn.sydetia.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import cn.sydetia.R;

/**
 * A titled sheet for a list of choices.
 */
public class ListDialog extends BottomSheetDialog {
    final ActionSheetDialog.ItemSelectListener listener;

    public ListDialog(Context context, String title, ActionSheetDialog.ItemSelectListener listener) {
        super(context, R.layout.dialog_list);
        this.listener = listener;
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}

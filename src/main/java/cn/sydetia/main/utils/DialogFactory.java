/*
 * Builds the app's dialogs behind one set of static methods. Each method returns a new instance
 * typed only as Dialog, and the caller must call show on it.
 */
package cn.sydetia.main.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.sydetia.main.model.ShareModel;
import cn.sydetia.main.ui.dialog.ActionSheetDialog;
import cn.sydetia.main.ui.dialog.CallConfirmDialog;
import cn.sydetia.main.ui.dialog.ListDialog;
import cn.sydetia.main.ui.dialog.ShareDialog;

public class DialogFactory {
    public static Dialog createDefaultActionSheet(Context context) {
        return new ActionSheetDialog(context);
    }

    public static Dialog createShareDialog(Context context, ShareModel shareModel) {
        return new ShareDialog(context, shareModel);
    }

    public static Dialog createActionSheet(Context context, ActionSheetDialog.ActionSheetListener listener) {
        return new ActionSheetDialog(context, listener);
    }

    public static Dialog createListDialog(Context context, String title, ActionSheetDialog.ItemSelectListener itemSelectListener) {
        return new ListDialog(context, title, itemSelectListener);
    }

    /**
     * PhoneHelper.callPhone passes a ready ACTION_CALL intent here and shows the returned dialog.
     * The dialog receives that intent along with the plain number and the extension number.
     */
    public static Dialog createCallConfirmDialog(Context context, String phoneNumber, String extNumber, Intent intent) {
        return new CallConfirmDialog(context, phoneNumber, extNumber, intent);
    }
}

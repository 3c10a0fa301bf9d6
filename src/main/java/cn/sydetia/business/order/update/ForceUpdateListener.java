/*
 * Button handling for a mandatory update. Cancel dismisses the dialog and exits the whole app
 * through the activity stack. Confirm starts the download only when external storage has more than
 * 26214400 bytes (25 × 1024 × 1024) free; otherwise a toast says device storage is insufficient.
 */
package cn.sydetia.business.order.update;

import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.sydetia.main.core.ActivityStack;
import cn.sydetia.main.utils.ToastUtils;

class ForceUpdateListener implements UpdateDialogFragment.ButtonListener {
    final UpdateChecker checker;

    ForceUpdateListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
        ActivityStack.getInstance().exitApp(UpdateChecker.activity);
    }

    @Override
    public void onConfirm(DialogFragment dialog, View target) {


        if (FileUtil.getAvailableBytes() > 26214400L) {
            // The cast requires that the dialog is an UpdateDialogFragment, which startDownload
            // uses for the permission request.
            checker.startDownload((UpdateDialogFragment) dialog);
        } else {
            ToastUtils.showToastMessage("您的设备内存空间不足");
        }

    }


}

/*
 * Two-button dialog fragment used by the update flow. The static show methods remove any fragment
 * already tagged DOUBLE_DIALOG, put the title, content and button labels in the arguments bundle
 * and commit. onCreateDialog builds a dialog that cannot be cancelled, blocks Back and fills its
 * views from those arguments. Clicks go to CancelClickListener and ConfirmClickListener, which
 * read the package-private listener and dismissOnClick fields. The fragment also receives the
 * storage-permission result requested by UpdateChecker.startDownload and starts the download again
 * when permission is granted.
 */
package cn.sydetia.business.order.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.utils.ToastUtils;

import com.app.util.PermissionUtil;

@SuppressLint("ValidFragment")
public  class UpdateDialogFragment extends DialogFragment {
        /**
         * Set only by the one-argument constructor; when it is null, the click listeners skip the
         * callback.
         */
        ButtonListener listener;
        /**
         * Used as a switch case label, so this must be a constant variable initialised from a
         * compile-time constant.
         */
        private final int storagePermissionRequest = PermissionUtil.REQUEST_CODE;
        /**
         * True by default; UpdateChecker sets it to false after show.
         */
        boolean dismissOnClick = true;

        public UpdateDialogFragment() {
        }

        public UpdateDialogFragment(ButtonListener listener) {
            this.listener = listener;
        }

        public static UpdateDialogFragment show(FragmentManager manager, String content, String leftBtn, String rightBtn, ButtonListener listener) {
            // Short form that passes an empty title.
            return show(manager, "", content, leftBtn, rightBtn, listener);
        }

        public static UpdateDialogFragment show(FragmentManager manager, String title, String content, String leftBtn, String rightBtn, ButtonListener listener) {
            // Removing the old fragment in the same transaction keeps at most one fragment with
            // this tag.
            Fragment dialog = manager.findFragmentByTag("DOUBLE_DIALOG");
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            if (dialog != null) {
                fragmentTransaction.remove(dialog);
            }

            UpdateDialogFragment doubleDialogFragment = new UpdateDialogFragment(listener);
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("content", content);
            args.putString("leftBtn", leftBtn);
            args.putString("rightBtn", rightBtn);
            doubleDialogFragment.setArguments(args);
            fragmentTransaction.add(doubleDialogFragment, "DOUBLE_DIALOG");
            // commit only schedules the transaction, so the returned fragment has no dialog yet;
            // dismissOnClick is read when a button is clicked, so setting it after show still
            // takes effect.
            fragmentTransaction.commit();
            return doubleDialogFragment;
        }

        private void setupViews(Dialog dialog) {
            Bundle args = this.getArguments();
            TextView tvConfirm = (TextView) dialog.findViewById(cn.sydetia.R.id.tv_confirm);
            TextView tvCancel = (TextView) dialog.findViewById(cn.sydetia.R.id.tv_cancel);
            // An empty label keeps the layout's word, so the button still shows.
            if (!TextUtils.isEmpty(args.getString("leftBtn"))) {
                tvCancel.setText(args.getString("leftBtn"));
            }
            if (!TextUtils.isEmpty(args.getString("rightBtn"))) {
                tvConfirm.setText(args.getString("rightBtn"));
            }
            TextView tvContent = (TextView) dialog.findViewById(cn.sydetia.R.id.dialog_message);
            tvContent.setText(args.getString("content"));
            TextView tvTitle = (TextView) dialog.findViewById(cn.sydetia.R.id.dialog_title);
            tvTitle.setText(args.getString("title"));
            tvCancel.setOnClickListener(new CancelClickListener(this));
            tvConfirm.setOnClickListener(new ConfirmClickListener(this));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is 70% of the screen width; for example, 1080 px gives 756 px.
            lp.width = (int) (MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels * 0.7);
            window.setAttributes(lp);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case storagePermissionRequest:
                    if (requestCode == storagePermissionRequest) {
                        // An empty grantResults, which happens when the request is interrupted,
                        // counts as denied, and a toast asks the user to enable file access for
                        // the app in Settings.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // 如果通过
                            UpdateChecker.startDownload(this);
                        } else {
                            ToastUtils.showToastMessage("请到设置中开启" + MyApplication.getAppResources().getString(cn.sydetia.R.string.app_name) + "的文件访问权限");
                        }
                    }
                    break;
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(this.getActivity(), cn.sydetia.R.style.tip_dialog_style);
            // Touching outside and cancelling are turned off here, and BackKeyBlocker also
            // consumes the Back key.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyBlocker(this));
            // The layout must be set before setupViews, because findViewById searches it.
            dialog.setContentView(cn.sydetia.R.layout.dialog_view);
            this.setupViews(dialog);
            return dialog;
        }


        public void setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
        }




        /**
         * Callbacks for the two buttons; onConfirm also receives the clicked view.
         */
        public interface ButtonListener {
            void onCancel(DialogFragment dialog);

            void onConfirm(DialogFragment dialog, View view);
        }
    }

/*
 * Runs the update flow. checkUpdate sends the current version code as a request header, and
 * UpdateCheckCallback passes the reply to handleVersionResponse. That method stores the APK URL
 * and file name and shows an UpdateDialogFragment with a mandatory or optional listener, and
 * confirming the dialog calls startDownload. activity, apkUrl and apkFileName are static, so each
 * new checker overwrites them and the static startDownload reads the latest values; startDownload
 * therefore depends on handleVersionResponse having run first.
 */
package cn.sydetia.business.order.update;

import android.Manifest;
import android.app.ProgressDialog;

import com.app.util.PermissionUtil;

import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.net.request.JsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.AppUtil;
import cn.sydetia.main.utils.ToastUtils;

import org.json.JSONObject;

public class UpdateChecker {
    static BaseActivity activity;
    private static String apkUrl;
    /**
     * True for a user-started check; it controls whether the loading indicator and result toasts
     * are shown.
     */
    boolean manualCheck = false;
    private static String apkFileName = "";

    public UpdateChecker(BaseActivity activity, boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
    }



    public static void startDownload(UpdateDialogFragment dialog){
        // Without write permission the request goes through the dialog fragment, so the result
        // arrives in its onRequestPermissionsResult, which calls this method again when permission
        // is granted.
        if (PermissionUtil.hasPermission(UpdateChecker.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A maximum of 100 matches the percent values that ApkDownloadTask publishes.
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            ApkDownloadTask downloadTask = new ApkDownloadTask(activity, apkFileName, progressDialog);
            downloadTask.execute(apkUrl);
        } else {
            PermissionUtil.requestPermission(dialog, PermissionUtil.REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    void handleVersionResponse(JSONObject response) {
        String versionCode = response.optJSONObject("data").optString("versionCode");
        String versionName = response.optJSONObject("data").optString("versionName");
        boolean forceUpdate = response.optJSONObject("data").optBoolean("force");
        boolean isUpdate = response.optJSONObject("data").optBoolean("isUpdate");
        apkUrl = response.optJSONObject("data").optString("url");
        // The file name is the text after the last slash, so ".../app-2.1.apk" gives
        // "app-2.1.apk"; with no slash lastIndexOf returns -1 and the whole URL is used.
        apkFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        String message = response.optJSONObject("data").optString("message");
        // The isFinishing check keeps the dialog off an activity that is closing.
        if (isUpdate && !activity.isFinishing()) {
            UpdateDialogFragment fragment;
            if (forceUpdate) {
                fragment = UpdateDialogFragment.show(activity.getSupportFragmentManager(),
                        "" + response.optJSONObject("data").optString("versionName"),
                        message, "", "", new ForceUpdateListener(this));
            } else {
                fragment = UpdateDialogFragment.show(activity.getSupportFragmentManager(),
                        "" + response.optJSONObject("data").optString("versionName"),
                        message, "", "", new OptionalUpdateListener(this));
            }
            // With this false, neither button dismisses the dialog by itself; the listeners
            // decide, and the forced and optional onCancel dismiss it themselves.
            fragment.setDismissOnClick(false);
        } else {
            // When there is no update, only a manual check reports the server's msg.
            if (manualCheck)
                ToastUtils.showToastMessage(response.optString("msg"));
        }

    }

    public void checkUpdate() {
        if (manualCheck) {
            activity.showLoading();
        }
        new JsonRequest("https://app.example/api-common/version-update")
                .setCallback(new UpdateCheckCallback(this))
                .setTag(activity.getSelf())
                .appendHeaders(new RequestParams("versionCode", String.valueOf(AppUtil.getVersionCode(MyApplication.getInstance()))))
                .addToQueue();
    }
}

/*
 * Shows short toasts from any thread by posting a ToastTask to a handler on the main looper.
 */
package cn.sydetia.main.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.model.HttpData;

public class ToastUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String toastMessage) {
        showToastIfValid(context, toastMessage, 0, 0, 0);
    }

    public static synchronized void showToastIfValid(Context context, String toastMessage,
                                                     int gravity, int x, int y) {
        // Empty messages and HttpData.MSG_SHOULD_BE_IGNORED are dropped before anything is posted.
        if (!TextUtils.isEmpty(toastMessage) && !toastMessage.equals(HttpData.MSG_SHOULD_BE_IGNORED)) {
            mainHandler.post(new ToastTask(context, toastMessage));
        }
    }

    /**
     * Uses the application context, so callers need no context of their own.
     */
    public static void showToastMessage(String message) {
        showToast(MyApplication.getInstance(), message);
    }

}

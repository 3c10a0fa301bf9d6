/*
 * Debug and error logging through android.util.Log behind one static switch: after
 * setEnabled(false), log, d and e all do nothing. d always uses the app's fixed tag.
 */
package cn.sydetia.main.utils;

import android.util.Log;

/**
 * The app's logger; setEnabled(false) silences it.
 */
public class LogUtil {
    private static final String TAG = "sydetia";
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null", so Log never receives
            // null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

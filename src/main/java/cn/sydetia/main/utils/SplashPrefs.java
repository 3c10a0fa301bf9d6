/*
 * Tracks whether the app is launching for the first time under its current version name. It uses a
 * lazily created singleton over a preferences file whose name includes that version name.
 */
package cn.sydetia.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sydetia.main.core.MyApplication;

public class SplashPrefs {

    private final static String splashDataKey = "splash_data";
    private static SharedPreferences prefs;

    private static SplashPrefs splashPrefs;
    private static String prefsFileName = "khkj" + AppUtil.getVersionName(MyApplication.getInstance());

    private SplashPrefs() {
        prefs = MyApplication.getInstance().getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public static SplashPrefs getInstance() {
        if (splashPrefs == null) {
            splashPrefs = new SplashPrefs();
        }
        return splashPrefs;
    }

    /**
     * Reading the flag also records the launch, so only the first call returns true for a given
     * file. A different version name reads a fresh file where the flag is unset.
     */
    public boolean isFirstLaunch() {
        boolean result = prefs.getBoolean(splashDataKey, false);
        if (!result) {
            prefs.edit().putBoolean(splashDataKey, true).apply();
        }
        return !result;
    }
}

package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions. Results come back to the fragment's or activity's
 * onRequestPermissionsResult with the request code given.
 */
public class PermissionUtil {
    public static final int REQUEST_CODE = 1000;

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions not granted yet; answers whether anything had to be asked.
     */
    public static boolean requestIfNeeded(Fragment fragment, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(fragment.getActivity(), permission)) {
                requestPermission(fragment, requestCode, permissions);
                return true;
            }
        }
        return false;
    }

    public static void requestPermission(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void requestPermission(Context context, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }
}

package com.app.util;

import android.content.Context;

public class AlphaUtil {

    /**
     * Title bar alpha for a scroll offset: 0 at the top, 1 once distance pixels have scrolled.
     */
    public static float getAlpha(Context context, int scrollY, float distance) {
        if (scrollY <= 0 || distance <= 0) {
            return 0;
        }
        return Math.min(1f, scrollY / distance);
    }
}

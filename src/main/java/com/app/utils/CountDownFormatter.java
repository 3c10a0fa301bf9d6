/*
 * Turns the milliseconds left into a countdown label coloured as one piece, with an hours part
 * only when at least one full hour remains.
 */
package com.app.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class CountDownFormatter {

    /**
     * The time left as mm分ss秒 (with hours when there are any), in the given colour.
     */
    public static SpannableStringBuilder format(Context context, long millis, int colorRes) {
        // Sub-second remainders are dropped. For example, 3725400 ms gives 3725 s and hours 1, so
        // the hour form is used with minutes 125 / 60 = 2 and seconds 5.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        String text = hours > 0
                ? String.format(Locale.CHINA, "%d小时%02d分%02d秒", hours, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.CHINA, "%02d分%02d秒", seconds / 60, seconds % 60);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span covers the whole text, and getColor(int) resolves the colour resource without a
        // theme.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}

package com.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the app: currentTimeStamp() the current time for sequence numbers,
 * formatEpochSeconds(long) an order time given in epoch seconds.
 */
public class DateFormatUtil {

    public static String currentTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String formatEpochSeconds(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}

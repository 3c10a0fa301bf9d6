/*
 * Turns a date string into a Calendar using a pattern the caller supplies.
 */
package cn.sydetia.business.order.update;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {

    /**
     * An unparseable date answers today.
     */
    public static Calendar parseDate(String date, String pattern) {
        // Starts at the current moment, so a failed parse returns the time of the call.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}

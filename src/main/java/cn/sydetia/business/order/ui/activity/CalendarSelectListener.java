/*
 * Returns the tapped calendar day to the activity that opened the calendar, then closes the
 * calendar screen.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Intent;

import cn.sydetia.business.order.model.calendar.DaysSelectMark;
import cn.sydetia.business.order.wiget.CalendarView;

class CalendarSelectListener implements CalendarView.OnCalendarDayClickListener {

    final CalendarActivity activity;

    CalendarSelectListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onDayClick(DaysSelectMark day) {
        Intent intent = new Intent();
        intent.putExtra("day_mark", day);
        // The result code is 200, not RESULT_OK, so the caller must check for 200 before reading
        // the "day_mark" extra.
        activity.setResult(200, intent);
        activity.finish();
    }
}

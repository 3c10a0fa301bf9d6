package cn.sydetia.business.order.ui.activity;

import cn.sydetia.business.order.model.calendar.CalendarData;

/**
 * Its getType() result is the type JsonUtil.fromJson uses for the calendar response.
 */
class CalendarDataType extends com.google.gson.reflect.TypeToken<CalendarData> {
    final CalendarDataCallback callback;

    CalendarDataType(CalendarDataCallback calendarDataCallback) {
        this.callback = calendarDataCallback;
    }
}

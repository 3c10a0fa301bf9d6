/*
 * Hands the view's calendars list to its loadHandler as a message, so that CalendarView builds its
 * month rows when the handler processes it.
 */
package cn.sydetia.business.order.wiget;

import android.os.Message;

class LoadCalendarTask implements Runnable {
    final CalendarView calendarView;

    LoadCalendarTask(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void run() {
        Message msg = calendarView.loadHandler.obtainMessage();
        msg.obj = calendarView.calendars;
        calendarView.loadHandler.sendMessage(msg);
    }
}

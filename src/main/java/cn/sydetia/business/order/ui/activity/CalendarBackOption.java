/*
 * Title-bar home button for the calendar screen: it runs the inherited home handling, then the
 * activity's back navigation.
 */
package cn.sydetia.business.order.ui.activity;

import com.app.listener.HomeClickListener;

class CalendarBackOption extends HomeClickListener {
    final CalendarActivity activity;

    CalendarBackOption(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onHomeClick() {
        super.onHomeClick();
        activity.onBackPressed();
    }
}

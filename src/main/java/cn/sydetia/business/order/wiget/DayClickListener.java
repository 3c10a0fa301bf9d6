package cn.sydetia.business.order.wiget;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sydetia.business.order.model.calendar.DaysSelectMark;

/**
 * Toggles only the cell's selection, and mark.isSelect keeps the value set at build time. It
 * notifies only when a listener is set and mark.date is non-empty.
 */
class DayClickListener implements View.OnClickListener {
    final CalendarView calendarView;
    final LinearLayout layout;
    final DaysSelectMark mark;

    DayClickListener(CalendarView calendarView, LinearLayout layout, DaysSelectMark mark) {
        this.calendarView = calendarView;
        this.layout = layout;
        this.mark = mark;
    }

    @Override
    public void onClick(View v) {
        if (layout.isSelected()) {
            layout.setSelected(false);
        } else {
            layout.setSelected(true);
        }
        if (calendarView.calendarListener != null && !TextUtils.isEmpty(mark.date)) {
            calendarView.calendarListener.onDayClick(mark);
        }
    }

}

package cn.sydetia.business.order.wiget;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sydetia.business.order.model.calendar.DaysSelectMark;

/**
 * Toggles the cell's selection and copies the new state into mark.isSelect before notifying, so
 * the receiver sees the state after the tap. Nothing is sent when no listener is set or mark.date
 * is null or empty.
 */
class SelectDayClickListener implements View.OnClickListener {
    final CalendarView calendarView;
    final LinearLayout layout;
    final DaysSelectMark mark;

    SelectDayClickListener(CalendarView calendarView, LinearLayout layout, DaysSelectMark mark) {
        this.calendarView = calendarView;
        this.layout = layout;
        this.mark = mark;
    }

    @Override
    public void onClick(View v) {
        if (layout.isSelected()) {
            layout.setSelected(false);
            mark.isSelect = false;
        } else {
            layout.setSelected(true);
            mark.isSelect = true;
        }
        if (calendarView.calendarListener != null && !TextUtils.isEmpty(mark.date)) {
            calendarView.calendarListener.onDayClick(mark);
        }
    }

}

/*
 * Shows a date picker screen. readArguments takes the "calendar" parcelable list from the intent
 * and builds a CalendarView from it inside a plain LinearLayout content view. It wires day clicks
 * to CalendarSelectListener and the title back option to CalendarBackOption. setupContent and
 * loadContent do nothing.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sydetia.business.order.model.calendar.Calendar;
import cn.sydetia.business.order.wiget.CalendarView;
import cn.sydetia.main.ui.activity.base.BaseActivity;

import java.util.List;

public class CalendarActivity extends BaseActivity {

	private List<Calendar> calendars;

	@Override
	protected View createContentView(Context context) {
		contentView = new LinearLayout(this);
		return contentView;
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {

	}

	@Override
	protected void readArguments() {
		getTitleBar().setTitleText("选择日期");
		getTitleBar().setOptions(new CalendarBackOption(this));
		calendars = getIntent().getParcelableArrayListExtra("calendar");
		// Relies on createContentView having already set contentView to the LinearLayout, since
		// the cast below needs a ViewGroup.
		CalendarView calendarView = new CalendarView(context, calendars);
		((ViewGroup) contentView).addView(calendarView);
		calendarView
				.setCalendarDayItemClickListener(new CalendarSelectListener(
						this));
	}

	@Override
	protected void loadContent() {

	}

}

package cn.sydetia.business.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.order.model.calendar.Calendar;
import cn.sydetia.business.order.model.calendar.Days;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.IntPredicate;

import static org.robolectric.Shadows.shadowOf;

/** Drives the booking screens as a user does, from the fill-in screen that product detail opens. */
final class Booking {
    private Booking() {
    }

    /** The fill-in screen with the extras ProductDetailActivity.goToOrderFill sends. */
    static ItineraryProductOrderFillInActivity fillIn(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItineraryProductOrderFillInActivity.class);
        Bundle data = new Bundle();
        data.putString("productName", "产品" + productId);
        data.putString("productPrice", "2999");
        data.putString("productId", productId);
        data.putString("product_departure", "多地");
        intent.putExtra("data", data);
        return Robolectric.buildActivity(ItineraryProductOrderFillInActivity.class, intent).setup().get();
    }

    static ItineraryProductOrderFillInActivity loaded(String productId) {
        ItineraryProductOrderFillInActivity fill = fillIn(productId);
        Screens.waitUntil("the plans", () -> fill.planViews != null);
        return fill;
    }

    static TextView plan(ItineraryProductOrderFillInActivity fill, int index) {
        return (TextView) fill.multipleViewGroup.getChildAt(index);
    }

    /** Taps the date row and opens the calendar it asks for; its months are built after a post. */
    static CalendarActivity openCalendar(ItineraryProductOrderFillInActivity fill) {
        fill.findViewById(R.id.layout_select_departure_time).performClick();
        CalendarActivity calendar = Screens.follow(fill, CalendarActivity.class);
        Screens.settle();
        return calendar;
    }

    /** The first (or last) date yyyyMMdd in the calendar shown whose stock passes. */
    static String day(CalendarActivity calendar, boolean last, IntPredicate stock) {
        String found = null;
        for (Calendar month : calendar.getIntent().<Calendar>getParcelableArrayListExtra("calendar")) {
            for (Days day : month.days) {
                if (stock.test(day.stock) && (found == null || last)) {
                    found = month.year + month.month + day.day;
                }
            }
        }
        if (found == null) {
            throw new AssertionError("no such day in the calendar");
        }
        return found;
    }

    /** The cell of date yyyyMMdd, found under its month's header. */
    static View cell(CalendarActivity calendar, String date) {
        return cell(calendar.getWindow().getDecorView(), date, new String[]{""});
    }

    private static View cell(View view, String date, String[] month) {
        if (view.getId() == R.id.tv_cal_year) {
            month[0] = ((TextView) view).getText().toString();
        } else if (view.getId() == R.id.tv_cal_month) {
            month[0] += ((TextView) view).getText();
        } else if (view.getId() == R.id.tv_day && date.equals(month[0] + ((TextView) view).getText())) {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), date, month);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the day and hands the calendar's result back to the fill-in screen, as the system does. */
    static void pick(ItineraryProductOrderFillInActivity fill, CalendarActivity calendar, String date) {
        cell(calendar, date).performClick();
        shadowOf(fill).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(),
                shadowOf(calendar).getResultIntent());
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void contact(ItineraryProductOrderFillInActivity fill) {
        type(fill, R.id.et_contact, "张三");
        type(fill, R.id.et_phone_num, "13800000006");
        type(fill, R.id.et_email, "zhang@example.com");
    }

    /** Taps the button while it takes taps, as a user holding on to it. */
    static void tapWhileEnabled(View button) {
        for (int i = 0; i < 30 && button.isEnabled(); i++) {
            button.performClick();
        }
    }

    /** Taps the view and lets the toast it posts show. */
    static String toast(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return Screens.lastToast();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The confirm screen for one adult on the last date with seats of a one-plan product. */
    static ItineraryProductOrderConfirmActivity confirm(String productId) {
        ItineraryProductOrderFillInActivity fill = loaded(productId);
        CalendarActivity calendar = openCalendar(fill);
        pick(fill, calendar, day(calendar, true, stock -> stock > 0));
        contact(fill);
        fill.findViewById(R.id.layout_next).performClick();
        return Screens.follow(fill, ItineraryProductOrderConfirmActivity.class);
    }
}

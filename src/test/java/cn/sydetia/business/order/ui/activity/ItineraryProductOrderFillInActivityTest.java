/*
 * Robolectric tests drive the itinerary order form from end to end: load a product through
 * Booking, open the calendar activity, pick a day, and check what the form binds from that day's
 * entry in calendarData.details. The expected prices, stock and bed counts are read back from the
 * same JSON the form received, so the totals follow the server data rather than fixed numbers. The
 * private nextOrder helper taps the next button and unwraps the OrderPlaceModel passed in the data
 * extra of the started intent. It therefore needs every check on the form to pass first. Separate
 * tests cover the calendar cells, the order of validation messages, plan selection by date, a
 * product without a schedule, and the adult and child counters.
 */
package cn.sydetia.business.order.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.order.model.calendar.Calendar;
import cn.sydetia.business.order.model.calendar.Days;
import cn.sydetia.business.order.model.calendar.OrderSelectBean;
import cn.sydetia.business.order.model.placeorder.OrderPlaceModel;
import cn.sydetia.business.order.wiget.SelectAdultAndChildNum;
import cn.sydetia.main.ui.activity.base.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fill in the order, pick a date on the calendar, adult and child numbers. */
@RunWith(RobolectricTestRunner.class)
public class ItineraryProductOrderFillInActivityTest {

    /**
     * Callers must have filled the form so that the tap starts the next screen; otherwise
     * getNextStartedActivity returns null and the cast line throws instead of a clean assertion
     * failure.
     */
    private static OrderPlaceModel nextOrder(ItineraryProductOrderFillInActivity fill) {
        fill.findViewById(R.id.layout_next).performClick();
        return (OrderPlaceModel) shadowOf(fill).getNextStartedActivity().getSerializableExtra("data");
    }

    @Test
    public void aDatePicksTheFirstPlanAndBindsNumbersAndTotal_theAgreementTicks_andNextHandsOnTheOrder() {
        ItineraryProductOrderFillInActivity fill = Booking.loaded("10001");
        // Both plan names and the date placeholder show before any date is chosen, and with two
        // plans neither is preselected.
        assertTrue(Screens.texts(fill).containsAll(Arrays.asList("多地出发", "标准双人间", "海景双人间", "请选择出发日期")));
        assertFalse(Booking.plan(fill, 0).isSelected() || Booking.plan(fill, 1).isSelected());

        CalendarActivity calendar = Booking.openCalendar(fill);
        // Takes a day with at least ten seats, so the stock is plentiful and the counters have
        // room to move.
        String date = Booking.day(calendar, false, stock -> stock >= 10);
        Booking.pick(fill, calendar, date);
        // The calendar hands the date back with result code 200, not RESULT_OK, and finishes
        // itself.
        assertEquals(200, shadowOf(calendar).getResultCode());
        assertTrue(calendar.isFinishing());
        // The picked date is an eight-digit yyyyMMdd string; it is split at 4 and 6 and shown with
        // the year, month and day characters between the parts.
        assertEquals(date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6) + "日",
                Booking.text(fill, R.id.tv_departure_time));
        // Picking a date selects the first plan, whose id 101 keys its entry in that day's details
        // object.
        assertTrue(Booking.plan(fill, 0).isSelected());
        // details maps each date to an object keyed by trip id; the order's trip_id below confirms
        // that 101 belongs to the first plan.
        JSONObject bean = fill.calendarData.details.optJSONObject(date).optJSONObject("101");
        // The book-before row appears only once a plan and a date give it a value.
        assertTrue(fill.findViewById(R.id.layout_before_book_time).isShown());
        assertEquals(bean.optString("book_before"), Booking.text(fill, R.id.tv_book_before));
        assertEquals("1", Booking.text(fill, R.id.tv_adult_num));
        // one adult in a two-bed room pays for the empty bed
        int total = bean.optInt("price") + bean.optInt("bed_price");
        assertEquals("¥" + total, Booking.text(fill, R.id.tv_order_price));

        View box = fill.findViewById(R.id.image_checkbox);
        // The agreement box starts ticked, so this first tap clears it.
        fill.findViewById(R.id.layout_image_checkout).performClick();
        assertFalse(box.isSelected());
        fill.findViewById(R.id.tv_net_agreement).performClick();
        ShadowActivity.IntentForResult web = shadowOf(fill).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals("http://m.travel.example/about-us/sign_agreement.html", web.intent.getStringExtra("web_url"));
        assertEquals("网签协议", web.intent.getStringExtra("title"));
        // Returning from the agreement page ticks the box again, even with RESULT_CANCELED and no
        // data.
        shadowOf(fill).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        assertTrue(box.isSelected());

        // Fills the contact fields, which the order must carry to pass validation.
        Booking.contact(fill);
        OrderPlaceModel order = nextOrder(fill);
        // year, month and day concatenate back to the picked date. productDeparture is the
        // departure label without the last two characters it shows on screen.
        assertEquals(Arrays.asList("10001", "101", "标准双人间", date, "多地"),
                Arrays.asList(order.product_id, order.trip_id, order.productPlan, order.year + order.month + order.day,
                        order.productDeparture));
        // singleRoomPerson is 1 because the lone adult leaves a bed of the two-bed room empty.
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(order.adult_num, order.child_num, order.singleRoomPerson));
        assertEquals(String.valueOf(total), order.totalPrice);
        assertEquals(Arrays.asList("张三", "13800000006", "zhang@example.com"),
                Arrays.asList(order.contact_name, order.contact_phone, order.contact_email));
    }

    @Test
    public void theCalendarHasASundayFirstBlockPerMonth_labelsPriceAndStock_andDisablesSoldOutAndMissingDays() {
        CalendarActivity calendar = Booking.openCalendar(Booking.loaded("10001"));
        // The calendar receives its months as a parcelable list in the calendar extra, and each
        // cell is checked against it.
        List<Calendar> months = calendar.getIntent().getParcelableArrayListExtra("calendar");
        int soldOut = 0;
        for (Calendar month : months) {
            LocalDate first = LocalDate.of(Integer.parseInt(month.year), Integer.parseInt(month.month), 1);
            View one = Booking.cell(calendar, month.year + month.month + "01");
            // getDayOfWeek runs from Monday=1 to Sunday=7, so modulo 7 gives the column in a
            // Sunday-first week: a month starting on Sunday puts day 01 at index 0, one starting
            // on Wednesday at index 3.
            assertEquals(first.getDayOfWeek().getValue() % 7, ((ViewGroup) one.getParent()).indexOfChild(one));
            for (Days day : month.days) {
                View cell = Booking.cell(calendar, month.year + month.month + day.day);
                // Ten or more seats read as plentiful, 1 to 9 show the count left (3 reads 余3),
                // and 0 reads sold out.
                assertEquals(day.stock >= 10 ? "余位充足" : day.stock > 0 ? "余" + day.stock : "售罄",
                        ((TextView) cell.findViewById(R.id.tv_stock)).getText().toString());
                assertEquals(day.stock > 0, cell.isEnabled());
                assertEquals(day.stock > 0, cell.findViewById(R.id.tv_price).isShown());
                // The price text is set even on sold-out days; there it is only hidden.
                assertEquals("¥" + day.price + "起", ((TextView) cell.findViewById(R.id.tv_price)).getText().toString());
                soldOut += day.stock > 0 ? 0 : 1;
            }
        }
        // The fixture must include at least one sold-out day, or the disabled branch above would
        // go unchecked.
        assertTrue(soldOut > 0);
        // Each month block holds one standalone year character, so counting those texts counts the
        // months drawn.
        assertEquals(months.size(), Screens.texts(calendar).stream().filter("年"::equals).count());

        // a day with no entry is greyed out and takes no tap
        Calendar month = months.get(0);
        List<String> entries = month.days.stream().map(day -> day.day).collect(Collectors.toList());
        // Finds the lowest day number without an entry in the first month; for entries 01, 02 and
        // 04 the loop stops at 03.
        int missing = 1;
        while (entries.contains(String.format("%02d", missing))) {
            missing++;
        }
        View none = Booking.cell(calendar, month.year + month.month + String.format("%02d", missing));
        assertFalse(none.isEnabled());
        assertFalse(none.findViewById(R.id.tv_stock).isShown());
        // performClick returns false when no click listener handles the tap, so the calendar stays
        // open.
        assertFalse(none.performClick());
        assertFalse(calendar.isFinishing());
    }

    @Test
    public void nextStopsAtTheFirstMissingOrWrongField_andAPlanTapChoosesOrClears() {
        ItineraryProductOrderFillInActivity fill = Booking.loaded("10001");
        View next = fill.findViewById(R.id.layout_next);
        TextView seaView = Booking.plan(fill, 1);
        // With nothing chosen, the plan check comes first.
        assertEquals("请先选择套餐", Booking.toast(next));
        seaView.performClick();
        assertTrue(seaView.isSelected());
        // A second tap on the selected plan clears it, and the plan check fails again.
        seaView.performClick();
        assertFalse(seaView.isSelected());
        assertEquals("请先选择套餐", Booking.toast(next));
        seaView.performClick();
        // Once a plan is chosen, the date check comes next.
        assertEquals("请先选择出行日期", Booking.toast(next));
        CalendarActivity calendar = Booking.openCalendar(fill);
        // Picks a day with at least two seats. The second plan stays chosen, which is why the
        // order below carries trip 102.
        Booking.pick(fill, calendar, Booking.day(calendar, true, stock -> stock >= 2));
        // Unticks the agreement so that its check is the first one the loop meets.
        fill.findViewById(R.id.layout_image_checkout).performClick();

        // At step i the tap must show toasts[i] and start nothing. Then fields[i] gets typed[i],
        // which moves validation to the next check. Step 0 has no field and re-ticks the agreement
        // instead.
        String[] toasts = {"请先确认阅读过网签协议", "请输入联系人", "请输入中文或英文姓名", "请输入手机号码",
                "请输入正确的手机号", "请输入邮箱", "请输入正确的邮箱"};
        int[] fields = {0, R.id.et_contact, R.id.et_contact, R.id.et_phone_num, R.id.et_phone_num, R.id.et_email,
                R.id.et_email};
        // Each refused value is followed by an accepted one: a mixed Chinese and Latin name, a
        // ten-digit phone and an address without a domain are refused.
        String[] typed = {null, "张San", "Zhang San", "1380000000", "13800000006", "zhang@", "zhang@example.com"};
        for (int i = 0; i < toasts.length; i++) {
            assertEquals(toasts[i], Booking.toast(next));
            assertNull(shadowOf(fill).getNextStartedActivity());
            if (i == 0) {
                fill.findViewById(R.id.layout_image_checkout).performClick();
            } else {
                Booking.type(fill, fields[i], typed[i]);
            }
        }
        assertEquals("102", nextOrder(fill).trip_id);
    }

    @Test
    public void aDateDisablesThePlansWithoutAPriceThatDay_andASinglePlanIsChosenByItself() {
        ItineraryProductOrderFillInActivity fill = Booking.loaded("10003");
        String date = null;
        // Keeps a date whose entry prices plan 301 but not 302; if several match, the last one in
        // key order wins.
        for (Iterator<String> days = fill.calendarData.details.keys(); days.hasNext(); ) {
            String day = days.next();
            JSONObject plans = fill.calendarData.details.optJSONObject(day);
            if (plans.has("301") && !plans.has("302")) {
                date = day;
            }
        }
        assertNotNull(date);
        Booking.pick(fill, Booking.openCalendar(fill), date);
        // The only plan priced that day is selected, and the other is disabled and left
        // unselected.
        assertTrue(Booking.plan(fill, 0).isSelected());
        assertFalse(Booking.plan(fill, 1).isEnabled());
        assertFalse(Booking.plan(fill, 1).isSelected());

        // Product 10002 has one plan, which is chosen on load and stays chosen when tapped, rather
        // than toggling off.
        TextView only = Booking.plan(Booking.loaded("10002"), 0);
        assertTrue(only.isSelected());
        only.performClick();
        assertTrue(only.isSelected());
    }

    @Test
    public void withoutACalendarTheDateRowSaysSo() {
        // Product 19999 draws the server's not-found message, so the form never gets calendar
        // data.
        ItineraryProductOrderFillInActivity fill = Booking.fillIn("19999");
        Screens.waitUntil("the server's answer", () -> Screens.lastToast() != null);
        assertEquals("产品不存在或已下架", Screens.lastToast());
        // The date row then only toasts that there is no schedule, and no calendar opens.
        assertEquals("暂无排期", Booking.toast(fill.findViewById(R.id.layout_select_departure_time)));
        assertNull(shadowOf(fill).getNextStartedActivity());
    }

    @Test
    public void theNumbersStayWithinTheirLimits_andTheTotalChargesTheEmptyBedsOfTheLastRoom() {
        ItineraryProductOrderFillInActivity fill = Booking.loaded("10006");
        // Chooses the second plan, 602, whose rooms hold three beds.
        Booking.plan(fill, 1).performClick();
        CalendarActivity calendar = Booking.openCalendar(fill);
        // More than four seats, so the adult count can pass one full room.
        String date = Booking.day(calendar, true, stock -> stock > 4);
        Booking.pick(fill, calendar, date);
        Booking.contact(fill);
        JSONObject bean = fill.calendarData.details.optJSONObject(date).optJSONObject("602");
        int price = bean.optInt("price");
        int bed = bean.optInt("bed_price");
        int stock = bean.optInt("stock");
        assertEquals(3, bean.optInt("beds_per_room"));
        ImageView adultPlus = (ImageView) fill.findViewById(R.id.image_adult_plus);
        ImageView adultMinus = (ImageView) fill.findViewById(R.id.image_adult_minus);
        ImageView childPlus = (ImageView) fill.findViewById(R.id.image_child_plus);
        ImageView childMinus = (ImageView) fill.findViewById(R.id.image_child_minus);

        assertEquals(Arrays.asList("1", "0"), Arrays.asList(Booking.text(fill, R.id.tv_adult_num), Booking.text(fill, R.id.tv_child_num)));
        assertFalse(adultMinus.isEnabled() || childMinus.isEnabled());
        // The minus icon is swapped to the disabled drawable at the lower limit, and back to
        // btn_minus once the count can drop.
        assertEquals(R.mipmap.icon_minus_enable_false, shadowOf(adultMinus.getDrawable()).getCreatedFromResId());
        // One adult in a three-bed room pays for two empty beds: price + 2 × bed_price.
        assertEquals("¥" + (price + 2 * bed), Booking.text(fill, R.id.tv_order_price));
        String note = Booking.text(fill, R.id.tv_single_room_price_difference);
        assertTrue(note, note.contains("3人间") && note.contains("每张床" + bed + "元"));
        adultPlus.performClick();
        // Two adults leave one bed empty; three fill the room and add no bed charge.
        assertEquals("¥" + (2 * price + bed), Booking.text(fill, R.id.tv_order_price));
        adultPlus.performClick();
        assertEquals("¥" + 3 * price, Booking.text(fill, R.id.tv_order_price));
        assertTrue(adultMinus.isEnabled());
        assertEquals(R.drawable.btn_minus, shadowOf(adultMinus.getDrawable()).getCreatedFromResId());
        // a full room: the order carries no single room, though one was counted before
        OrderPlaceModel order = nextOrder(fill);
        // The order is built from the current counts, so the single room counted for one adult is
        // gone.
        assertEquals(0, order.singleRoomPerson);
        assertEquals(String.valueOf(3 * price), order.totalPrice);

        Booking.tapWhileEnabled(childPlus);
        // Children rise to child_max or to the stock left beside three adults, whichever is lower;
        // with child_max 2 and stock 6, that is 2.
        int children = Math.min(bean.optInt("child_max"), stock - 3);
        assertEquals(String.valueOf(children), Booking.text(fill, R.id.tv_child_num));
        Booking.tapWhileEnabled(adultPlus);
        // Adults then rise to max or to the stock the children leave.
        int adults = Math.min(bean.optInt("max"), stock - children);
        assertEquals(String.valueOf(adults), Booking.text(fill, R.id.tv_adult_num));
        assertFalse(adultPlus.isEnabled() || childPlus.isEnabled());
        // Empty beds in the last room: 7 adults in three-bed rooms leave 7 % 3 = 1, so 2 beds are
        // charged; a multiple of 3 charges none.
        int empty = adults % 3 == 0 ? 0 : 3 - adults % 3;
        assertEquals("¥" + (adults * price + children * bean.optInt("child_price") + empty * bed),
                Booking.text(fill, R.id.tv_order_price));
        // Minus walks back down to the lower limit of one adult, which frees plus again.
        Booking.tapWhileEnabled(adultMinus);
        assertEquals("1", Booking.text(fill, R.id.tv_adult_num));
        assertTrue(adultPlus.isEnabled());
    }

    @Test
    public void aDayOfFixedNumbersTakesNoPlus_andADayWithoutRoomsChargesNoRoom() {
        ItineraryProductOrderFillInActivity fill = Booking.loaded("10001");
        OrderSelectBean day = new OrderSelectBean();   // beds_per_room 0: no room data
        day.price = "1000";
        day.child_price = 500;
        // A minimum equal to the maximum fixes the counts, so the taps leave 2 adults and 1 child.
        day.min = day.max = 2;
        day.child_min = day.child_max = 1;
        day.stock = 10;
        ((SelectAdultAndChildNum) fill.findViewById(R.id.select_adult_child_num))
                .bind(day, (TextView) fill.findViewById(R.id.tv_order_price));
        Booking.tapWhileEnabled(fill.findViewById(R.id.image_adult_plus));
        Booking.tapWhileEnabled(fill.findViewById(R.id.image_child_plus));
        // 2 × 1000 + 1 × 500 = 2500, with no bed charge because the day has no room data.
        assertEquals(Arrays.asList("2", "1", "¥2500"), Arrays.asList(Booking.text(fill, R.id.tv_adult_num),
                Booking.text(fill, R.id.tv_child_num), Booking.text(fill, R.id.tv_order_price)));
    }
}

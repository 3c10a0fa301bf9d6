package cn.sydetia;

import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.model.login.User;
import cn.sydetia.main.net.request.JsonRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Orders made as the booking screens make them, through the app's request classes and the server
 * stand-in's own endpoints: a sign-in kept in UserSession, then create-order, cancel-order and the
 * order as the server stores it.
 */
public final class Orders {
    private Orders() {
    }

    /** Posts with the header pairs given (the common values go in the body); the data of the success. */
    public static JSONObject post(String url, String... headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        JSONObject[] answer = new JSONObject[1];
        new JsonRequest(url).replaceHeaders(map)
                .setCallback((code, json) -> answer[0] = json == null ? new JSONObject() : (JSONObject) json).addToQueue();
        Screens.waitUntil(url, () -> answer[0] != null);
        assertEquals(answer[0].toString(), 200, answer[0].optInt("code"));
        return answer[0].optJSONObject("data");
    }

    /** Signs in as the login sheet does: a code for the phone, then login, kept by UserSession. */
    public static void signIn(String phone) {
        String user = "http://app.tourapp.example/user/api-user/";
        post(user + "get-verify-code", "phoneNum", phone, "verifyImageCode", "ab12");
        JSONObject login = post(user + "login", "phoneNum", phone, "verifyCode", "123456");
        UserSession.getInstance().setUser(new Gson().fromJson(login.toString(), User.class));
    }

    private static JSONObject days(String product) {
        return post("http://app.travel.example/product/api-product/get-calendar-data", "product_id", product)
                .optJSONObject("details");
    }

    /** Seats left for the plan on the day (yyyyMMdd). */
    public static int seats(String product, String plan, String day) {
        JSONObject bean = days(product).optJSONObject(day).optJSONObject(plan);
        return bean == null ? 0 : bean.optInt("stock");
    }

    /** The first departure with that many seats left and more than the plan's book_before days ahead. */
    public static String firstDay(String product, String plan, int travellers) {
        JSONObject days = days(product);
        TreeSet<String> keys = new TreeSet<>();
        days.keys().forEachRemaining(keys::add);
        for (String day : keys) {
            JSONObject bean = days.optJSONObject(day).optJSONObject(plan);
            if (bean != null && bean.optInt("stock") >= travellers && ChronoUnit.DAYS.between(LocalDate.now(),
                    LocalDate.parse(day, DateTimeFormatter.BASIC_ISO_DATE)) > bean.optInt("book_before")) {
                return day;
            }
        }
        throw new AssertionError("no open date for " + travellers + " on plan " + plan + " of " + product);
    }

    /** An unpaid order of the signed-in user on the plan's first departure with the seats: its id. */
    public static String create(String product, String plan, int adults, int children) {
        String day = firstDay(product, plan, adults + children);
        JSONObject order = post("http://app.travel.example/order/api-tour/create-order",
                "product_id", product, "trip_id", plan, "adult_num", "" + adults, "child_num", "" + children,
                "contact_name", "张三", "contact_phone", "13800000000", "contact_email", "zs@example.com",
                "contact_remark", "靠窗", "adult_price", "1", "child_price", "1", "bed_price", "1",
                "year", day.substring(0, 4), "month", day.substring(4, 6), "day", day.substring(6));
        assertTrue(order.toString(), order.has("order_sn"));
        return order.optString("order_sn");
    }

    /** Cancels as another device would, past the screen shown. */
    public static void cancel(String orderId) {
        post("https://app.travel-service.example/user/api-order/cancel-order", "orderId", orderId);
    }

    /** The order as the server keeps it (get-order-detail's data). */
    public static JSONObject stored(String orderId) {
        return post("https://app.shop.example/user/api-order/get-order-detail", "orderId", orderId);
    }
}

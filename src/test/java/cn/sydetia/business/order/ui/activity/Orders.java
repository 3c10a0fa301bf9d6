package cn.sydetia.business.order.ui.activity;

import cn.sydetia.Screens;
import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.model.login.User;
import cn.sydetia.main.net.request.JsonRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders made as the booking screens make them, through the app's request classes and the server
 * stand-in's own endpoints: a sign-in kept in UserSession, then create-order, cancel-order and the
 * order as the server stores it. Orders are for plan 601 of product 10006.
 */
final class Orders {
    static final String NAME = "云南丽江大理6日5晚跟团游";

    private Orders() {
    }

    /** Posts with the header pairs given (the common values go in the body); the answer. */
    static JSONObject post(String url, String... headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        JSONObject[] answer = new JSONObject[1];
        new JsonRequest(url).setCallback((code, json) -> answer[0] = (JSONObject) json)
                .replaceHeaders(map).addToQueue();
        Screens.waitUntil(url, () -> answer[0] != null);
        return answer[0];
    }

    static void signIn(String phone) {
        String user = "http://app.tourapp.example/user/api-user/";
        post(user + "get-verify-code", "phoneNum", phone, "verifyImageCode", "ab12");
        JSONObject login = post(user + "login", "phoneNum", phone, "verifyCode", "123456");
        UserSession.getInstance().setUser(new Gson().fromJson(login.optString("data"), User.class));
    }

    private static JSONObject days() {
        return post("http://app.travel.example/product/api-product/get-calendar-data", "product_id", "10006")
                .optJSONObject("data").optJSONObject("details");
    }

    /** Seats left for the plan on the day (yyyyMMdd). */
    static int seats(String day) {
        JSONObject plan = days().optJSONObject(day).optJSONObject("601");
        return plan == null ? 0 : plan.optInt("stock");
    }

    /** The first departure with that many seats left. */
    static String firstDay(int travellers) {
        JSONObject days = days();
        List<String> keys = new ArrayList<>();
        days.keys().forEachRemaining(keys::add);
        Collections.sort(keys);
        for (String day : keys) {
            JSONObject plan = days.optJSONObject(day).optJSONObject("601");
            if (plan != null && plan.optInt("stock") >= travellers) {
                return day;
            }
        }
        throw new AssertionError("no seats for " + travellers);
    }

    /** An order on the first departure with the seats: its id. */
    static String create(int adults, int children) {
        String day = firstDay(adults + children);
        return post("http://app.travel.example/order/api-tour/create-order",
                "product_id", "10006", "trip_id", "601", "adult_num", "" + adults, "child_num", "" + children,
                "contact_name", "张三", "contact_phone", "13800000000", "contact_email", "zs@example.com",
                "contact_remark", "靠窗", "adult_price", "1", "child_price", "1", "bed_price", "1",
                "year", day.substring(0, 4), "month", day.substring(4, 6), "day", day.substring(6))
                .optJSONObject("data").optString("order_sn");
    }

    /** Cancels as another device would, past this screen. */
    static JSONObject cancel(String orderId) {
        return post("https://app.travel-service.example/user/api-order/cancel-order", "orderId", orderId);
    }

    /** The order as the server keeps it (get-order-detail's data). */
    static JSONObject stored(String orderId) {
        return post("https://app.shop.example/user/api-order/get-order-detail", "orderId", orderId)
                .optJSONObject("data");
    }
}

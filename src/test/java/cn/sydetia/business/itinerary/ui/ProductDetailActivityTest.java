/*
 * Robolectric tests that open the product detail screen by id and check what it renders from the
 * fetched product. They cover the header, departure months, the tab strip and its sections, hotel
 * stars, flight legs, the sold-out state, the error layer and reload, WeChat sharing and calling
 * the operator. Each test builds the activity with start, waits until its basic field is filled,
 * and advances app time with idle so posted scrolls and layouts run. Views are located by the text
 * they begin with and tapped through the nearest ancestor that has a click listener.
 */
package cn.sydetia.business.itinerary.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.itinerary.model.productdetail.Indicator;
import cn.sydetia.business.order.ui.activity.ItineraryProductOrderFillInActivity;
import cn.sydetia.main.model.ShareModel;
import cn.sydetia.main.share.WeChatSessionShare;
import cn.sydetia.main.share.WeChatTimelineShare;
import cn.sydetia.main.ui.dialog.CallConfirmDialog;
import cn.sydetia.main.ui.dialog.ShareDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product detail, share, call the operator. A phone-sized screen, tall enough that the
 * empty sections are laid out before the product arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp")
public class ProductDetailActivityTest {
    /**
     * Tab names in the order the screen lists them when every section has data; the test that
     * loses a section copies this list and removes the missing name.
     */
    private static final List<String> TABS = Arrays.asList("行程简介", "参考交通", "参考酒店", "行程详情",
            "产品介绍", "费用说明", "出行须知", "退改政策", "出行提示", "签约方式");

    /** Opens the detail as the home and search lists do: the id in the productId extra. */
    private static ProductDetailActivity start(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("productId", productId);
        // setup runs create, start and resume, so the fetch has begun but its answer has not yet
        // arrived when this returns.
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    private static ProductDetailActivity open(String productId) {
        ProductDetailActivity activity = start(productId);
        // basic is set once the product arrives; waitUntil runs the main looper meanwhile and
        // fails after 15 s.
        Screens.waitUntil("the product", () -> activity.basic != null);
        // The extra idle lets the layouts posted after the data run before any assertion.
        idle();
        return activity;
    }

    /** Half a second of app time, so posted scrolls and layouts run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View find(View view, String prefix) {
        // A hidden view is skipped together with all its children, so any match is something on
        // screen.
        if (!view.isShown()) {
            return null;
        }
        // The depth-first search returns the first text, in child order, that starts with the
        // prefix; an empty prefix matches the first shown non-empty TextView.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text starting with prefix, through the view around it that takes the tap. */
    private static void tap(View root, String prefix) {
        View view = find(root, prefix);
        if (view == null) {
            fail("no " + prefix + " in " + Screens.texts(root));
        }
        // Climbs from the text to the first view, itself included, that has a click listener,
        // because rows often take taps on a container around the label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click lets the screen's posted reactions, such as scrolling, finish
        // before the caller checks.
        idle();
    }

    private static void assertShows(View root, String... prefixes) {
        for (String prefix : prefixes) {
            assertTrue(prefix + " in " + Screens.texts(root), find(root, prefix) != null);
        }
    }

    private static List<String> names(List<Indicator> indicators) {
        List<String> names = new ArrayList<>();
        for (Indicator indicator : indicators) {
            names.add(indicator.name);
        }
        return names;
    }

    private static String selectedTab(ViewGroup strip) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Each strip child holds a layout whose selected state marks the current tab; the
            // method returns null when none is selected.
            if (strip.getChildAt(i).findViewById(R.id.layout).isSelected()) {
                return ((TextView) strip.getChildAt(i).findViewById(R.id.tv_indicator)).getText().toString();
            }
        }
        return null;
    }

    /** One letter a star of a hotel card: F full, H half. */
    private static String stars(View card) {
        ViewGroup layout = card.findViewById(R.id.layout_star);
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Stars are told apart by the mipmap resource their background was created from, which
            // Robolectric's drawable shadow records; any other resource shows as ?.
            int res = shadowOf(layout.getChildAt(i).getBackground()).getCreatedFromResId();
            stars.append(res == R.mipmap.icon_star_full ? "F" : res == R.mipmap.icon_star_half ? "H" : "?");
        }
        return stars.toString();
    }

    /** The date strip's labels for the departures with seats, days after today. */
    private static List<String> monthLabels(int... offsets) {
        List<String> labels = new ArrayList<>();
        for (int offset : offsets) {
            // For example, on 28 March the offsets 6 and 41 land on 3 April and 8 May, giving
            // labels for months 4 and 5; a month already present is kept once, in first-seen
            // order.
            String label = LocalDate.now().plusDays(offset).getMonthValue() + "月、";
            if (!labels.contains(label)) {
                labels.add(label);
            }
        }
        // Only the last label loses its trailing separator, matching a list where every month but
        // the final one is followed by 、.
        String last = labels.remove(labels.size() - 1);
        labels.add(last.substring(0, last.length() - 1));
        return labels;
    }

    private static void assertOrderForm(Intent intent) {
        assertEquals(ItineraryProductOrderFillInActivity.class.getName(), intent.getComponent().getClassName());
        // The activity hands the product fields to the order form inside a Bundle under the data
        // extra.
        Bundle data = intent.getBundleExtra("data");
        assertEquals("【亲子海岛】三亚5日4晚跟团游", data.getString("productName"));
        assertEquals("3199", data.getString("productPrice"));
        assertEquals("10001", data.getString("productId"));
        assertEquals("多地", data.getString("product_departure"));
    }

    @Test
    public void headerDatesTabsAndEverySectionShow_andOrderOpensTheOrderForm() {
        ProductDetailActivity a = open("10001");
        assertShows(a.productRecyclerView, "跟团游", "产品编号：10001", "【亲子海岛】三亚5日4晚跟团游", "亲子", "海岛",
                "直飞", "3199", "¥4299", "悦途旅行   4008001234 转8", "本产品由悦途旅行提供相关服务");
        TextView marketPrice = a.findViewById(R.id.tv_market_price);
        // The market price must be drawn struck through; the masked flags are nonzero only when
        // STRIKE_THRU_TEXT_FLAG is set.
        assertNotEquals(0, marketPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // The expected labels are worked out from today's date, so the check holds on whatever day
        // the test runs.
        assertTrue(Screens.texts(a).containsAll(monthLabels(6, 13, 27, 41, 55)));
        assertEquals(TABS, names(a.indicators));

        // A tab in the list pins the strip and brings its section under it.
        View pinned = a.findViewById(R.id.layout_indicator);
        // The pinned copy of the strip stays hidden while the list is at its top.
        assertEquals(View.GONE, pinned.getVisibility());
        tap(a.productRecyclerView, "参考酒店");
        assertEquals(View.VISIBLE, pinned.getVisibility());
        assertEquals("参考酒店", selectedTab(pinned.findViewById(R.id.rv)));
        assertShows(a.productRecyclerView, "三亚湾海景度假酒店", "房型：海景双床房");

        // One row per entry of TABS, in the same order, listing the texts that must be visible
        // after jumping to that section.
        String[][] sections = {
                {"北京/上海", "蜈支洲岛潜水体验"},
                {"北京-三亚", "中国国际航空CA1353经济舱", "三亚-北京", "中国国际航空CA1354经济舱"},
                {"三亚湾海景度假酒店", "亚龙湾丽景酒店"},
                {"第1天", "第5天", "乘船登蜈支洲岛"},
                {"冬日暖阳里的三亚", "含蜈支洲岛上岛船票"},
                {"费用包含", "往返经济舱机票", "单房差；个人消费"},
                {"1. 请携带有效身份证件"},
                {"出发前15日（含）以上取消"},
                {"三亚紫外线强"},
                {"支付成功后，电子合同将发送至联系人手机"}};
        for (int i = 0; i < TABS.size(); i++) {
            // The tab name and its index go to the activity's onItemClick, and idle lets the
            // scroll it posts finish before the section's texts are checked.
            a.onItemClick(TABS.get(i), i);
            idle();
            assertShows(a.productRecyclerView, sections[i]);
        }
        a.onItemClick("行程详情", 3);
        idle();
        ViewGroup days = a.productRecyclerView.findViewById(R.id.layout_travel_detail_content);
        // Five day rows, one for each day of the trip.
        assertEquals(5, days.getChildCount());
        // Day 1 goes 北京, plane, 三亚: the plane is an icon standing on a character of its own.
        Spanned route = (Spanned) ((TextView) days.getChildAt(0).findViewById(R.id.multiple_view_group)).getText();
        // Exactly one ImageSpan covering a single character: the plane icon occupies one character
        // of its own between the two cities.
        ImageSpan[] icons = route.getSpans(0, route.length(), ImageSpan.class);
        assertEquals(1, icons.length);
        assertEquals(1, route.getSpanEnd(icons[0]) - route.getSpanStart(icons[0]));
        ViewGroup day2 = days.getChildAt(1).findViewById(R.id.layout_travel_detail_item_content);
        // The second child of day 2's content is an image view, so that day shows a picture.
        assertTrue(day2.getChildAt(1) instanceof SimpleDraweeView);

        // Back at the top the strip lets go; the order button and a month open the order form.
        a.productRecyclerView.scrollToPosition(0);
        idle();
        // Scrolling back to position 0 must hide the pinned strip again.
        assertEquals(View.GONE, pinned.getVisibility());
        tap(a.findViewById(R.id.layout_order_immediately), "立即预订");
        // getNextStartedActivity pops the intent, so the next check sees only what the month tap
        // started.
        assertOrderForm(shadowOf(a).getNextStartedActivity());
        // This is the first departure's month without its separator; find matches by prefix, so it
        // still reaches the label that ends in 、.
        tap(a.productRecyclerView, monthLabels(6).get(0));
        assertOrderForm(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void sectionsWithoutDataLoseTheirTab_andASoldOutProductCannotBeOrdered() {
        // Product 10007 has no transport data, so that tab is dropped and the later tabs shift
        // left, putting the hotel tab at index 1.
        ProductDetailActivity a = open("10007");
        List<String> tabs = new ArrayList<>(TABS);
        tabs.remove("参考交通");
        assertEquals(tabs, names(a.indicators));
        // The combined adapter holds 12 rows once the transport section is gone.
        assertEquals(12, a.concatAdapter.getItemCount());
        a.onItemClick("参考酒店", 1);
        idle();
        assertShows(a.productRecyclerView, "西安钟楼酒店", "第1天");
        // No outbound flight label appears anywhere, because no flights row is shown.
        assertNull(find(a.productRecyclerView, "去程"));

        a.productRecyclerView.scrollToPosition(0);
        idle();
        // At the top, the bottom bar shows the sold-out text and its container is disabled.
        assertEquals("售罄", a.orderButton.getText().toString());
        assertFalse(a.orderLayout.isEnabled());
        // Neither this tap nor the one on the date header may start an activity, as the null check
        // below requires.
        tap(a.orderLayout, "售罄");
        tap(a.productRecyclerView, "出发团期");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void hotelStarsCountHalves_andFlightsShowTheirOutboundAndReturnLegs() {
        ProductDetailActivity a = open("10001");
        a.onItemClick("参考酒店", 2);
        idle();
        ViewGroup hotels = a.productRecyclerView.findViewById(R.id.layout_hotel_detail_content);
        // The first hotel shows four full stars and one half star, and the second shows five full
        // stars.
        assertEquals("FFFFH", stars(hotels.getChildAt(0)));
        assertEquals("FFFFF", stars(hotels.getChildAt(1)));

        // Each reference flight has its tab; the second one replaces the legs shown.
        a.onItemClick("参考交通", 1);
        idle();
        // The second flight's tab replaces the legs in place, so the first flight's route must
        // disappear.
        tap(a.productRecyclerView, "参考航班2");
        assertShows(a.productRecyclerView, "上海-三亚", "东方航空MU5313经济舱", "三亚-上海", "东方航空MU5314经济舱");
        assertNull(find(a.productRecyclerView, "北京-三亚"));

        // Two outbound legs: the route runs through the change, which only the first leg tells.
        ProductDetailActivity b = open("10004");
        b.onItemClick("参考交通", 1);
        idle();
        assertShows(b.productRecyclerView, "广州-曼谷-清迈", "曼谷-广州");
        ViewGroup out = b.productRecyclerView.findViewById(R.id.layout_go);
        // Two outbound rows, one per leg; only the first shows the transfer details, and the
        // second hides its transfer layout.
        assertEquals(2, out.getChildCount());
        assertShows(out.getChildAt(0), "南方航空CZ361经济舱", "曼谷中转 停留2小时20分");
        assertShows(out.getChildAt(1), "泰国航空TG116经济舱");
        assertEquals(View.GONE, out.getChildAt(1).findViewById(R.id.layout_transfer_info).getVisibility());
        // The return trip is a single leg, so its container has one child.
        assertEquals(1, ((ViewGroup) b.productRecyclerView.findViewById(R.id.layout_back)).getChildCount());
    }

    @Test
    public void anOperatorWithoutANumberHidesThePhone_andEachIntroductionPictureKeepsItsImage() {
        ProductDetailActivity a = open("10005");
        assertShows(a.productRecyclerView, "日本东京大阪京都6日5晚跟团游", "本产品由樱花旅行提供相关服务");
        // With no operator number, the call row is GONE rather than showing an empty number.
        assertEquals(View.GONE, a.findViewById(R.id.call_phone_view).getVisibility());

        a.onItemClick("产品介绍", 4);
        idle();
        ViewGroup pictures = (ViewGroup) ((ViewGroup) a.productRecyclerView
                .findViewById(R.id.layout_product_introduction_content)).getChildAt(1);
        assertEquals(2, pictures.getChildCount());
        for (int i = 0; i < 2; i++) {
            SimpleDraweeView picture = (SimpleDraweeView) pictures.getChildAt(i);
            // Each drawee's drawable must have that same view as its callback, so each picture
            // invalidates its own view when its image loads.
            assertSame(picture, picture.getDrawable().getCallback());
        }

        // The title bar takes a background colour.
        View titleBar = a.findViewById(R.id.title_bar_product);
        titleBar.setBackgroundColor(Color.WHITE);
        // Setting a colour must leave a ColorDrawable background that holds that colour.
        assertEquals(Color.WHITE, ((ColorDrawable) titleBar.getBackground()).getColor());
    }

    @Test
    public void aNetworkErrorShowsTheErrorLayer_andReloadBringsTheProduct() throws Exception {
        // No certificate is trusted, so the https request fails as on a broken network.
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        // A TLS context initialised with an empty trust-manager array trusts no certificate, so
        // every https handshake fails.
        SSLContext refusing = SSLContext.getInstance("TLS");
        refusing.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(refusing.getSocketFactory());
        ProductDetailActivity a;
        View error;
        try {
            a = start("10008");
            error = a.findViewById(R.id.layout_net_error);
            Screens.waitUntil("the error layer", () -> error.getVisibility() == View.VISIBLE);
        } finally {
            // The saved factory is restored even if the wait fails, so the reload and later tests
            // connect normally.
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }
        // The failure surfaces as a toast and leaves basic null.
        assertEquals("网络异常，请稍后重试", Screens.lastToast());
        assertNull(a.basic);
        // The rows are laid out empty, down to the flights row that the reload removes.
        assertTrue(a.productRecyclerView.getChildCount() > 4);
        // The reload runs after the normal factory is back, so the second request succeeds.
        a.findViewById(R.id.tv_reload).performClick();
        Screens.waitUntil("the product", () -> a.basic != null);
        idle();
        assertEquals(View.GONE, error.getVisibility());
        assertShows(a.productRecyclerView, "厦门鼓浪屿4日3晚自由行", "行程简介", "参考酒店");
        // This product has no transport data, so the reloaded page has no transport tab.
        assertNull(find(a.productRecyclerView, "参考交通"));
        a.onItemClick("参考酒店", 1);
        idle();
        assertShows(a.productRecyclerView, "鼓浪屿花园民宿");
    }

    @Test
    public void shareSendsTheProductPageToWeChatFriendsOrMoments() {
        ProductDetailActivity a = open("10001");
        // Paired by index: the first choice must go to the session scene and the second to the
        // timeline.
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        String[] choices = {"微信好友", "微信朋友圈"};
        for (int i = 0; i < 2; i++) {
            // Cleared each round so the checks read only the request that this share sends.
            WXAPIFactory.lastRequest = null;
            a.findViewById(R.id.tv_title_right).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ShareDialog);
            // The share dialog lists exactly the two targets and the cancel text, in that order.
            assertEquals(Arrays.asList("微信好友", "微信朋友圈", "取消"), Screens.texts(dialog.getWindow().getDecorView()));
            tap(dialog.getWindow().getDecorView(), choices[i]);
            // Choosing a target must dismiss the dialog.
            assertFalse(dialog.isShowing());
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
            assertEquals(scenes[i], req.scene);
            assertEquals("http://m.travel.example/share/product/10001.html",
                    ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("【亲子海岛】三亚5日4晚跟团游", req.message.title);
            assertEquals("蜈支洲岛+南山文化旅游区+亚龙湾，全程4.5星海景酒店，北京/上海直飞", req.message.description);
            // A thumbnail must be attached as non-empty bytes.
            assertTrue(req.message.thumbData.length > 0);
        }
    }

    private static IWXAPI weChat(boolean installed, boolean supported) {
        // A client that reports the given install and API-support flags, accepts registration, and
        // fails the test if any request is sent.
        return new IWXAPI() {
            public boolean registerApp(String appId) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean isWXAppSupportAPI() {
                return supported;
            }

            public boolean sendReq(BaseReq req) {
                throw new AssertionError("sent");
            }
        };
    }

    @Test
    public void shareStopsWithAToastWithoutALinkOrAWeChatThatCanTakeIt() {
        ProductDetailActivity a = open("10001");
        WXAPIFactory.lastRequest = null;
        // An empty share url must stop the share with a toast and no request.
        a.basic.share_url = "";
        a.findViewById(R.id.tv_title_right).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信朋友圈");
        assertEquals("分享链接为空，请稍后重试", Screens.lastToast());
        assertNull(WXAPIFactory.lastRequest);

        ShareModel model = new ShareModel();
        model.webpageUrl = "http://m.travel.example/share/product/10001.html";
        // Overriding createApi injects the fake client; reported as not installed, it must produce
        // the install toast.
        new WeChatSessionShare(a, model) {
            @Override
            protected IWXAPI createApi() {
                return weChat(false, false);
            }
        }.share();
        idle();
        assertEquals("请先安装微信", Screens.lastToast());
        // Installed but without API support must produce the version toast; in both cases sendReq
        // must never be reached, or the fake throws.
        new WeChatTimelineShare(a, model) {
            @Override
            protected IWXAPI createApi() {
                return weChat(true, false);
            }
        }.share();
        idle();
        assertEquals("微信版本过低", Screens.lastToast());
    }

    @Test
    public void callingTheOperatorAsksForThePermission_thenConfirmsTheNumberAndCalls() {
        ProductDetailActivity a = open("10001");
        // The first tap, made without the permission, asks for CALL_PHONE under request code 100
        // and opens no dialog yet.
        tap(a.productRecyclerView, "悦途旅行   4008001234 转8");
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());

        // The user grants it: the answer opens the confirmation, and so does the next tap.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivering the granted result by hand, as the system would, must open the confirmation
        // straight away.
        a.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallConfirmDialog);
        dialog.dismiss();
        // With the permission now held, a later tap opens a fresh confirmation directly.
        tap(a.productRecyclerView, "悦途旅行   4008001234 转8");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != dialog && confirm.isShowing());
        assertShows(confirm.getWindow().getDecorView(), "拨打 4008001234 转 8");
        // The confirm button's id comes from the library's R, not the app's.
        confirm.findViewById(com.linyaokui.androidlibrary.R.id.tv_confirm).performClick();

        Intent call = shadowOf(a).getNextStartedActivity();
        // Pops started intents until it reaches the call; the loop also stops at any explicit
        // intent, which would then fail the action check.
        while (call.getComponent() == null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(a).getNextStartedActivity();   // the permission requests
        }
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The extension follows the number after a comma, the dial-string pause, so the number
        // 4008001234 is dialled and then 8.
        assertEquals("tel:4008001234,8", call.getDataString());
    }
}

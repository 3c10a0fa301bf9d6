/*
 * Tests the web page activity by opening it with an intent carrying the url and an optional title,
 * then playing the page engine through the shadow web view, which records loads but renders
 * nothing. open builds the activity and keeps its shadow. Through that shadow the tests read the
 * last loaded url, reach the registered WebViewClient, WebChromeClient and goNative interface, and
 * push history entries. Titles and product ids are read from the HTML fetched over HTTP, not from
 * constants, so the checks follow whatever the page serves.
 */
package cn.sydetia.main.ui.activity.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.ui.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages, opened with the extras the banner and the agreement link send. The JVM has no
 * web engine, so the test plays it: it fetches the page from the server stand-in and reports
 * progress and the page's title to the view's clients.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String BANNER = "http://m.travel.example/activity/summer.html";
    private static final String AGREEMENT = "http://m.travel.example/about-us/sign_agreement.html";

    private WebViewActivity page;
    private ShadowWebView engine;

    /**
     * Asserts that the activity loaded the url during setup. The title extra is left out when
     * null, so the default-title path can be tested.
     */
    private void open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        engine = shadowOf(page.webView);
        assertEquals(url, engine.getLastLoadedUrl());
    }

    /** The page as the server stand-in serves it, as HTML. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Status 200 and an HTML content type are required before reading, so a failed fetch fails
        // here and not later in a regex.
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole body as UTF-8, which the Chinese titles need.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first capture group of the first match. A missing match fails with the regex as
     * its message.
     */
    private static String find(String regex, String html) {
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    /**
     * The client must claim the tapped url and load it in the same view. The entry is then pushed
     * so the shadow's history holds it for back.
     */
    private void tapLink(String url) {
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(page.webView, url));
        assertEquals(url, engine.getLastLoadedUrl());
        engine.pushEntryToHistory(url);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aBannersPageShowsItsTitleAndProgress_andItsLinkOpensTheProduct() throws Exception {
        // With no title extra, the centre title shows the fixed default.
        open(BANNER, null);
        assertEquals("悦途旅行", text(R.id.title_center));
        String html = fetch(BANNER);
        WebChromeClient chrome = engine.getWebChromeClient();
        // The web view's first child is taken as the progress bar: it is visible at 40 and gone at
        // 100.
        View progress = page.webView.getChildAt(0);
        chrome.onProgressChanged(page.webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The title the page reports goes to the left title text.
        chrome.onReceivedTitle(page.webView, find("<title>(.*?)</title>", html));
        chrome.onProgressChanged(page.webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("夏日出游季", text(R.id.title_left));

        // The product id comes from the page's goNative call and is passed to the bridge object
        // registered under that name. The started detail screen must carry the same id as
        // productId.
        String product = find("goNative\\.goItineraryProductDetail\\('(\\w+)'\\)", html);
        ((WebViewActivity.JsBridge) engine.getJavascriptInterface("goNative")).goItineraryProductDetail(product);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(product, detail.getStringExtra("productId"));
    }

    @Test
    public void theAgreementReloadsAfterANetworkError_andBackGoesBackInsideThePageFirst() throws Exception {
        // A title extra shows in the centre in place of the default.
        open(AGREEMENT, "网签协议");
        assertEquals("网签协议", text(R.id.title_center));
        assertTrue(fetch(AGREEMENT).contains("<title>网签协议</title>"));
        // Error code -2 for the agreement url shows the network error layout inside the web view.
        // Reload hides it and loads the same url again.
        engine.getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", AGREEMENT);
        View error = page.webView.findViewById(R.id.layout_net_error);
        assertTrue(error.isShown());
        error.findViewById(R.id.tv_reload).performClick();
        assertFalse(error.isShown());
        assertEquals(AGREEMENT, engine.getLastLoadedUrl());

        // A tapped link loads in the same view and the engine keeps it in the history; back, by
        // key and by the title bar, returns to the page first.
        engine.pushEntryToHistory(AGREEMENT);
        tapLink(BANNER);
        // With a history entry, the back key goes back inside the view instead of finishing the
        // activity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(AGREEMENT, page.webView.getUrl());
        tapLink(BANNER);
        // The title bar's left view behaves the same way: the first click goes back, and the
        // second, with no history left, finishes the activity.
        page.findViewById(R.id.title_left).performClick();
        assertEquals(AGREEMENT, page.webView.getUrl());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.title_left).performClick();
        assertTrue(page.isFinishing());
    }
}

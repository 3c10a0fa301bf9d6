/*
 * Shows either a remote page or an inline HTML string, passed in by intent extras, in a
 * ProgressWebView inside the BaseActivity frame. setupContent configures the view and title bar,
 * readArguments reads the extras, and loadContent loads the page and sets the title; this relies
 * on BaseActivity calling them in that order. Back navigation, by key or by the title-bar home
 * button, walks the page history before closing. Pages can call goItineraryProductDetail on the
 * JavaScript object named goNative to open a product screen.
 */
package cn.sydetia.main.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.main.widget.ProgressWebView;

import com.app.wiget.TitleBarView;

/**
 * 功能的Webview Activity
 */

public class WebViewActivity extends BaseActivity {

    protected ProgressWebView webView;
    protected TitleBarView titleBarView;
    private View inflatedView;
    private String url = "";
    private String htmlData = "";
    private String pageTitle = "";

    @Override
    protected View createContentView(Context context) {
        // Inflated once and cached, so repeated calls return the same view instead of a new tree.
        if (inflatedView == null) {
            inflatedView = View.inflate(this, R.layout.activity_webview, null);
        }
        return inflatedView;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The lookup succeeds because BaseActivity has already added the content view before it
        // calls setupContent.
        webView = (ProgressWebView) findViewById(R.id.webview);
        titleBarView = getTitleBar();
        titleBarView.setOptions(new WebBackHandler(WebViewActivity.this));
        webView.setTitleTextView(titleBarView.getTitleLeft());
        // 缓存控制
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许缩放
        webView.getSettings().setSupportZoom(true);
        // 允许通过手势来控制缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 禁止显示缩放的图标
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVisibility(View.VISIBLE);
        // Web pages reach JsBridge under the name goNative; only methods marked
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(new JsBridge(), "goNative");// 添加原生的对象进行网页中
    }

    @Override
    protected void readArguments() {
        Intent intent = getIntent();
        // Missing extras come back as null and replace the empty-string defaults.
        url = intent.getStringExtra("web_url");
        htmlData = intent.getStringExtra("web_data");
        pageTitle = intent.getStringExtra("title");
    }

    @Override
    protected void loadContent() {
        // A URL takes priority over inline HTML; if both are null, nothing is loaded but the title
        // is still set.
        if (null != url) {
            webView.loadUrl(url);
        } else if (null != htmlData) {
            webView.loadData(htmlData, "text/html; charset=UTF-8", null);
        }
        // A missing or empty title falls back to the app name and is applied to both the title bar
        // and the web view.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = getString(R.string.app_name);
        }
        titleBarView.setTitleText(pageTitle);
        webView.setTitleText(pageTitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the web history can go back; otherwise normal
        // activity back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // 如果能回退网页则先回退
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class JsBridge {
        @JavascriptInterface
        public void goItineraryProductDetail(String productCode) {
            // Opens the product detail screen with the page-supplied code under the extra key
            // productId.
            Intent intent = new Intent(WebViewActivity.this.context, ProductDetailActivity.class);
            intent.putExtra("productId", productCode);
            startActivity(intent);
        }
    }

}

/*
 * Handles the title bar's home button for WebViewActivity. It steps back through the web view's
 * history and leaves the activity only when no earlier page exists, just as onKeyDown does for the
 * back key.
 */
package cn.sydetia.main.ui.activity.base;

import com.app.listener.HomeClickListener;

/**
 * <p>
 * Web界面返回事件
 */
class WebBackHandler extends HomeClickListener {

	final WebViewActivity activity;

	WebBackHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHomeClick() {
		// 如果可以返回上一页，则返回上一页
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			// 如果恢复不了上一页则直接返回上一界面
			activity.onBackPressed();
		}
	}
}

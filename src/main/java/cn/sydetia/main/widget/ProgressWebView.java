/*
 * WebView that overlays a thin horizontal progress bar and a network-error layout as child views.
 * It remembers the last URL loaded other than about:blank, so the error layout's reload button can
 * load it again. A caller-supplied WebViewClient decides URL overrides. Progress updates come from
 * the inner chrome client, and page errors come from the built-in WebViewClient, which reveals the
 * error layout.
 */
package cn.sydetia.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sydetia.R;

public class ProgressWebView extends WebView {
	/**
	 * Null before any load, and about:blank never replaces it.
	 */
	String currentUrl;
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides; any lower value shows it again, so the next page load brings
			// it back.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (!TextUtils.isEmpty(ProgressWebView.this.title)&&titleTextView!=null) {
				ProgressWebView.this.title = title;
				titleTextView.setText(ProgressWebView.this.title);
			}
		}
	}
	
	
	private TextView titleTextView;
	private String title = "";
	LinearLayout errorLayout;
	private ProgressBar progressBar;
	WebViewClient customWebViewClient;
	private TextView reloadText;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// WebView extends AbsoluteLayout, so absolute params place the bar at x 0, y 0, full
		// width, with the height of the DIMEN_4PX dimension.
		LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
						R.dimen.DIMEN_4PX), 0, 0);
		progressBar.setLayoutParams(layoutParams);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.progress_bar_states);
		progressBar.setProgressDrawable(drawable);
		addView(progressBar);
		// Inflated with no parent, then given full-size absolute params and added as a child. It
		// stays hidden until onReceivedError.
		errorLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_net_error, null);
		errorLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
		reloadText = (TextView)errorLayout.findViewById(R.id.tv_reload);
		addView(errorLayout);
		errorLayout.setVisibility(GONE);
		reloadText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the error layout before reloading, so it appears again only if the reload
				// also fails.
				errorLayout.setVisibility(GONE);
				loadUrl(currentUrl);
			}
		});
		setWebChromeClient(new ProgressChromeClient());
		getSettings().setLoadWithOverviewMode(true); 
        getSettings().setUseWideViewPort(true); 
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUserAgentString(getSettings().getUserAgentString()+"_travelapp_android");
        setWebViewClient(new WebViewClient() {
        	
        	@Override
        	public void onReceivedError(WebView view, int errorCode,
        			String description, String failingUrl) {
        		super.onReceivedError(view, errorCode, description, failingUrl);
        		errorLayout.setVisibility(VISIBLE);
        		
        	}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// The custom client gets the first say. When it is absent or returns false, the
				// URL loads inside this view, and returning true either way keeps the URL inside
				// this WebView.
				if(customWebViewClient==null||!customWebViewClient.shouldOverrideUrlLoading(view, url)){
					view.loadUrl(url);
				}
				return true;
			}
		});
		
	}

	@Override
	public void loadUrl(String url) {
		if(!"about:blank".equalsIgnoreCase(url)){
			currentUrl = url;
		}
		super.loadUrl(url);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// keep the progress bar pinned to the visible top edge
		LayoutParams lp = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Only the shouldOverrideUrlLoading method of this client is ever called by this view.
	 */
	public void setPrivateWebViewClient(WebViewClient client){
		customWebViewClient = client;
	}

	/**
	 * Only stores the title; it does not update titleTextView.
	 */
	public void setTitleText(String title) {
		this.title = title;	
	}

	public void setTitleTextView(TextView tv){
		titleTextView = tv;
	}

}

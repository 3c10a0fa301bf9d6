/*
 * Supplies the shared activity frame: onCreate inflates a base layout with a title bar, a content
 * area and a network-error panel, then calls the subclass hooks in a fixed order: beforeCreate,
 * createContentView, setupContent, readArguments and loadContent. Each instance adds itself to
 * ActivityStack on create. On destroy it cancels its network requests, dismisses the loading
 * dialog and removes itself from ActivityStack. Request callbacks can send failures through
 * handleData or handleJson, which pass them to RequestManager to show an error toast. The error
 * panel's reload button reaches the overridable onRetry hook through ReloadClickListener.
 */
package cn.sydetia.main.ui.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.core.ActivityStack;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.RequestManager;

import com.app.util.DialogFactory;
import com.app.wiget.TitleBarView;
import cn.sydetia.main.utils.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * <p>
 * 基类界面
 */
public abstract class BaseActivity extends AppCompatActivity {
	protected View contentView;
	public Context context;
	private LinearLayout netErrorLayout;
	private TextView reloadView;
	private RelativeLayout contentLayout;
	private TitleBarView titleBar;
	private Dialog loadingDialog;
	/**
	 * Set only in onDestroy; backs the isDestroyed override that the loading-dialog helpers check.
	 */
	private boolean destroyed;

	public void handleData(boolean isSuccess, int statusCode, HttpData data) {
		RequestManager.showErrorToast(BaseActivity.this, isSuccess, statusCode, data);
	}

	public void handleJson(boolean isSuccess, int statusCode, JSONObject json) {
		RequestManager.showErrorToast(BaseActivity.this, isSuccess, statusCode, json);
	}

	/**
	 * 返回当前的Activity对象
	 */
	public Object getSelf() {
		return this;
	}

	/**
	 * Returns this class's own flag, so it turns true partway through onDestroy, before
	 * super.onDestroy runs.
	 */
	@Override
	public boolean isDestroyed() {
		return destroyed;
	}

	/**
	 * 创建内容区域
	 */
	protected abstract View createContentView(Context context);

	/**
	 * 读取从其他Activity传进来的参数
	 */
	protected abstract void readArguments();

	/**
	 * 装载数据，绑定View内容
	 */
	protected abstract void loadContent();

	/**
	 * 装载其它内容，TitleBar、事件
	 */
	protected abstract void setupContent(Bundle savedInstanceState);

	/**
	 * 创建任何内容之前执行
	 */
	protected void beforeCreate() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before any view exists, so an override must not touch
		// views or context-dependent state set below.
		beforeCreate();
		super.onCreate(savedInstanceState);
		Fresco.initialize(this); // 初始化Fresco
		// Must come before bindViews, which finds the title bar, content area and error panel by
		// id in this base layout.
		setContentView(R.layout.activity_base);
		LogUtil.log("Current Activity", getClass().getSimpleName());
		context = this;
		ActivityStack.getInstance().addActivity(BaseActivity.this);
		bindViews();
		// The subclass view is placed inside the content area; a null return leaves the area empty
		// because replaceView ignores null.
		replaceView(createContentView(this));
		// setupContent runs before readArguments, so it cannot rely on intent extras, while
		// loadContent runs last and can use both.
		setupContent(savedInstanceState);
		readArguments();
		loadContent();
	}

	@Override
	protected void onDestroy() {
		// 销毁Fresco
		Fresco.getImagePipeline().clearMemoryCaches();
		contentView = null;
		// 取消所有的网络请求
		RequestManager.cancelRequests(this);
		// hideLoading skips the dismiss once destroyed is true, so it has to run before the flag
		// is set on the next line.
		hideLoading();
		destroyed = true;
		// Keeps ActivityStack in step with live activities; it is paired with the addActivity call
		// in onCreate.
		ActivityStack.getInstance().removeActivity(BaseActivity.this);
		super.onDestroy();
	}

	/**
	 * 加载控件
	 */
	private void bindViews() {
		// 内容layout
		contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
		// 网络异常控件
		netErrorLayout = (LinearLayout) findViewById(R.id.layout_net_error);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		reloadView = (TextView) findViewById(R.id.tv_reload);
		// 设置监听事件重新加载的按钮
		reloadView.setOnClickListener(new ReloadClickListener(BaseActivity.this));
	}

	/**
	 * 重新载入请求的事件处理
	 */
	protected void onRetry() {
	}

	/**
	 * 获取标题栏对象
	 */
	public TitleBarView getTitleBar() {
		return titleBar;
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideTitleBar() {
		if (null != titleBar) {
			titleBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏网络错误View
	 */
	public void hideNetError() {
		netErrorLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示网络错误View
	 */
	public void showNetError() {
		netErrorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 替换内容区域的View
	 */
	public void replaceView(View loadView) {
		// A null view is ignored and the current content stays; otherwise the old children are
		// removed so the area holds exactly one content view.
		if (loadView != null) {
			// 移出
			contentLayout.removeAllViews();
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The new view fills the content area and becomes contentView, which onDestroy clears.
			contentLayout.addView(loadView, layoutParams);
			contentView = loadView;
		}
	}

	/**
	 * 显示或加载数据的过度Loading
	 */
	public void showLoading() {
		// The dialog is created lazily on first use and the same instance is reused by later
		// calls.
		if (loadingDialog == null && !isDestroyed()) {
			loadingDialog = DialogFactory.createLoadingDialog(BaseActivity.this, "", null);
		}
		loadingDialog.show();
		// Showing the spinner also hides the error panel, so a retry never shows both at once.
		hideNetError();
	}

	/**
	 * 隐藏加载时的Loading对话框
	 */
	public void hideLoading() {
		// Does nothing if the dialog was never created or the activity is already destroyed.
		if (loadingDialog != null && !isDestroyed()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 页面统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page statistics; this call is paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(BaseActivity.this);
	}

	/**
	 * 页面统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(BaseActivity.this);
	}
}

/*
 * Sends clicks on the base layout's reload button to the owning activity's onRetry, which does
 * nothing unless a subclass overrides it.
 */
package cn.sydetia.main.ui.activity.base;

import android.view.View;

/**
 * <p>
 * 重新加载事件
 */
class ReloadClickListener implements View.OnClickListener {

	final BaseActivity activity;

	ReloadClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 重新加载事件的处理
		activity.onRetry();
	}

}

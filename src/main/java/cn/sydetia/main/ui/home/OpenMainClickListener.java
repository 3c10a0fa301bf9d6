/*
 * A click opens the main screen through MainActivity.start; the cast requires the splash
 * fragment's host activity to be a BaseActivity.
 */
package cn.sydetia.main.ui.home;

import android.view.View;

import cn.sydetia.main.ui.activity.MainActivity;
import cn.sydetia.main.ui.activity.base.BaseActivity;

/**
 * 打开主界面点击事件
 */
class OpenMainClickListener implements View.OnClickListener {

	final SplashFragment fragment;

	OpenMainClickListener(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		MainActivity.start((BaseActivity) fragment.getActivity());
	}
}

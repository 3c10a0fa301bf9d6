/*
 * Listens to the splash pager and updates SplashFragment's shared fields. It records whether the
 * user is dragging, checks the radio indicator matching the selected page, and opens the main
 * screen when the user keeps dragging while resting on the third page. SplashFragment's started
 * flag limits that launch to once.
 */
package cn.sydetia.main.ui.home;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import cn.sydetia.main.ui.activity.MainActivity;
import cn.sydetia.main.ui.activity.base.BaseActivity;

/**
 * 页面改变事件监听
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final SplashFragment fragment;

	PageChangeListener(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		super.onPageScrollStateChanged(state);
		// Only the dragging state sets the flag; the settling and idle states both clear it.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.dragging = true;
		} else {
			fragment.dragging = false;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// 在第三页继续拖动时进入主界面
		if (position == 2 && positionOffset == 0.0 && positionOffsetPixels == 0) {
			// Position 2 with zero offset is the third page (0-based) at rest, so a drag there
			// that cannot move further counts as a swipe past the end; the started check stops a
			// repeat launch.
			if (fragment.dragging && !fragment.started) {
				fragment.started = true;
				MainActivity.start((BaseActivity) fragment.getActivity());
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Expects the radio group to have a RadioButton child at each page position.
		super.onPageSelected(position);
		((RadioButton) fragment.radioGroup.getChildAt(position)).setChecked(true);
	}
}

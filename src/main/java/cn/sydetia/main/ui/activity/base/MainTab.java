/*
 * Lists the main screen's bottom tabs. Each constant pairs a position index, a title string
 * resource, an icon resource and the fragment class shown for that tab.
 */
package cn.sydetia.main.ui.activity.base;

import cn.sydetia.R;
import cn.sydetia.main.ui.home.HomeFragment;
import cn.sydetia.main.ui.home.HomeMineFragment;

/**
 * <p>
 * 主Tab标签页
 */
public enum MainTab {

	/**
	 * The index argument differs from the ordinal for FORTH (3 against ordinal 1), so code that
	 * walks values() must not treat the two as the same.
	 */
	FIRST(0,  R.string.tab_1, R.drawable.btn_tab_host_1, HomeFragment.class), FORTH(3,  R.string.tab_4, R.drawable.btn_tab_host_4, HomeMineFragment.class);

	private int index;
	private int titleRes;
	private int iconRes;
	private Class<?> targetClass;

	MainTab(int index, int titleRes, int iconRes, Class<?> targetClass) {
		this.index = index;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.targetClass = targetClass;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

}

/*
 * Feeds a ViewPager from parallel lists of fragments and titles, where page i uses
 * fragments.get(i) and titles.get(i).
 */
package cn.sydetia.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public TabPagerAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the end gives null instead of throwing.
		return fragments != null && position < fragments.size() ? fragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are read without a bounds check, so the list must be at least as long as
		// fragments.
		return titles.get(position);
	}

}

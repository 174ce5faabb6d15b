/*
 * Pager adapter with one page per title. The page count is the length of titles, each page's title
 * is its entry, and getItem builds a new MemoryFragment from that title, which picks the minfree
 * or task manager layout.
 */
package com.valdaza.apps.memory.manager.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class MemoryPagerAdapter extends FragmentPagerAdapter {
	private String[] titles;

	public MemoryPagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public final Fragment getItem(int position) {
		return MemoryFragment.newInstance(titles[position]);
	}

	@Override
	public final int getCount() {
		return titles.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return titles[position];
	}
}

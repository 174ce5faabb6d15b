/*
 * Page listener for MemoryManagerActivity that ignores scrolling and, on each page selection,
 * invalidates the options menu so onCreateOptionsMenu rebuilds it with the selected manager's
 * items.
 */
package com.valdaza.apps.memory.manager.activities;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MemoryManagerActivity activity;

	PageChangeListener(MemoryManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.invalidateOptionsMenu();
	}
}

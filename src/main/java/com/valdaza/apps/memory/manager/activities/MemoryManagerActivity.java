/*
 * Two-page memory screen: a ViewPager fed by MemoryPagerAdapter shows the minfree manager at
 * position 0 and the task manager at position 1, with a title indicator above it. The managers
 * live in MemoryFragment's static fields, which are set when each page's view is created. Menu
 * building, item handling, destroy and restart all reach the managers through those fields, so
 * they assume the matching page has been created. PageChangeListener invalidates the menu on each
 * page change, so it is rebuilt for the current page.
 */
package com.valdaza.apps.memory.manager.activities;

import android.app.ActivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.memory.manager.process.ProcessSorter;
import com.valdaza.apps.memory.manager.process.SortKey;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.List;

public class MemoryManagerActivity extends SherlockFragmentActivity {
	private MemoryPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	private PageIndicator pageIndicator;

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(LayoutIds.memoryManager);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo(DrawableIds.actionBarLogo);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(true);
		// Sort order is a static field that TaskManagerActivity sets to a different key, so the
		// value from whichever screen was created last is the one left in place.
		ProcessSorter.sortOrder = SortKey.OOM_GROUP_ASCENDING;
		// Title order fixes page positions: index 0 must be the minfree title for the position
		// checks below to pick the right manager.
		pagerAdapter = new MemoryPagerAdapter(getSupportFragmentManager(), new String[] {
				getString(StringIds.minfreeManagerTitle), getString(StringIds.taskManagerTitle)
		});
		viewPager = (ViewPager) findViewById(ViewIds.pager);
		viewPager.setAdapter(pagerAdapter);
		TitlePageIndicator indicator = (TitlePageIndicator) findViewById(ViewIds.indicator);
        indicator.setViewPager(viewPager);
        indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
        pageIndicator = indicator;
        pageIndicator.setOnPageChangeListener(pageChangeListener);
        // display home as 'up' unless this activity is the only one in its task
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        // Up is shown when the top task holds more than one activity or its top activity is
        // another class. getClass() gives the runtime class, so for MemoryManagerLite the subclass
        // name is compared.
        if (tasks.get(0).numActivities != 1
                || !tasks.get(0).topActivity.getClassName().equals(getClass().getName())) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (viewPager.getCurrentItem() == 0) {
			// minfree
			MemoryFragment.minfreePanelManager.addMenuItems(menu);
		} else {
			// taskmanager
			MemoryFragment.taskPanelManager.addMenuItems(menu);
			getSupportActionBar().setDisplayShowCustomEnabled(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MemoryFragment.taskPanelManager.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (viewPager.getCurrentItem() == 0
				? MemoryFragment.minfreePanelManager.handleMenuItem(item)
				: MemoryFragment.taskPanelManager.handleMenuItem(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		MemoryFragment.taskPanelManager.reloadPreferences();
	}
}

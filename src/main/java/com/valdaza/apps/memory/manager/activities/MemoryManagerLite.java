/*
 * Ad-supported edition of the memory screen that adds in-app purchases. onCreate first builds the
 * pager through the parent, then reads stored purchase flags into GlobalSettings, sets the static
 * instance, and connects a LiteBillingObserver and a BillingService. Ads are loaded only while
 * GlobalSettings.debugMode is true. The unlock dialog is reached from a menu item or from
 * GlobalSettings.refreshListener, and it maps each list row to a product id that
 * UnlockDialogListener buys or opens in the store.
 */
package com.valdaza.apps.memory.manager.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.ads.AdBanner;
import com.valdaza.ads.MarketUtils;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.memory.manager.R;
import com.valdaza.apps.memory.manager.process.GlobalSettings;
import com.valdaza.billing.BillingManager;
import com.valdaza.billing.BillingService;

import java.util.ArrayList;
import java.util.List;

public class MemoryManagerLite extends MemoryManagerActivity {
	AdBanner adView;
	SharedPreferences preferences;
	private Handler handler = new Handler();
	BillingService billingService;
	boolean billingSupported;
	LiteBillingObserver billingObserver;
	/**
	 * Static handle to the most recently created MemoryManagerLite; LiteBillingObserver and the
	 * unlock dialog use it as their context.
	 */
	static Activity instance;
	
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// ads are shown unless they were removed by a purchase
		GlobalSettings.debugMode = !preferences.getBoolean("memory_manager_remove_ads_in_memory_manager", false);
		GlobalSettings.autoRefresh = preferences.getBoolean("memory_manager_enable_the_floating_task_manager", false);
		GlobalSettings.confirmKill = preferences.getBoolean("memory_manager_enable_the_startup_killer", false);
		// The full unlock overrides the separate product flags read above; for example, a stored
		// unlock with no ad-removal purchase still turns ads off.
		if (preferences.getBoolean("memory_manager_unlock_memory_manager", false)) {
			GlobalSettings.autoRefresh = true;
			GlobalSettings.confirmKill = true;
			GlobalSettings.debugMode = false;
		}
		GlobalSettings.refreshListener = new LiteUnlockListener(this);
		// Must be set before the observer is built, since its constructor reads instance.
		instance = this;
		handler = new Handler();
		billingObserver = new LiteBillingObserver(this, handler);
        billingService = new BillingService();
        billingService.setContext(this);
        BillingManager.register(this.billingObserver);
        // The result is kept for UnlockDialogListener, which refuses purchases when it is false.
        billingSupported = billingService.checkBillingSupported();
		// No AdBanner is created when ads are off, so adView stays null; onDestroy and the billing
		// observer check for that.
		if (GlobalSettings.debugMode) {
			adView = new AdBanner(this);
			if (getPackageName().equals("com.example.liberty.toolbox")) {
				adView.loadDefault();
			} else if (MarketUtils.isAlternateMarket()) {
				adView.loadHouseAd(R.drawable.ad, "market://details?id=com.example.liberty.toolboxpro");
			} else {
				adView.loadAd("YOUR_AD_UNIT_ID");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (GlobalSettings.debugMode) {
			// Id 153 is matched in onOptionsItemSelected, and the item is offered only while
			// GlobalSettings.debugMode is true.
			menu.add(0, 153, 0, getString(R.string.dt_unlock_features))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BillingManager.unregister();
        billingService.unbind();
        if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 153:
				showUnlockDialog();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The observer is registered again on every start, and UnlockDialogListener also registers
		// it if it finds it unregistered.
		BillingManager.register(billingObserver);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	final void showUnlockDialog() {
		// productIds, titles and messages are parallel arrays: the dialog row at position i shows
		// titles[i] and messages[i], and UnlockDialogListener uses productIds[i]. All three must
		// keep the same order and length.
		final String[] productIds = {
				"com.example.liberty.toolboxpro",
				LiteBillingObserver.PRODUCT_UNLOCK_MEMORY_MANAGER,
				LiteBillingObserver.PRODUCT_ENABLE_THE_FLOATING_TASK_MANAGER,
				LiteBillingObserver.PRODUCT_ENABLE_THE_STARTUP_KILLER,
				LiteBillingObserver.PRODUCT_REMOVE_ADS_IN_MEMORY_MANAGER
		};
		final String[] titles = {
				getString(R.string.i_rtp),
				getString(R.string.title_enable_memory_manager),
				getString(R.string.title_enable_floating_task_manager),
				getString(R.string.title_enable_startup_killer),
				getString(R.string.i_ra)
		};
		final String[] messages = {
				getString(R.string.is_rtp),
				getString(R.string.details_enable_memory_manager),
				getString(R.string.details_enable_floating_task_manager),
				getString(R.string.details_enable_startup_killer),
				getString(R.string.mm_is_ra)
		};
		// icons is sized from titles, so each of the five slots must be filled here before the
		// loop reads it.
		Drawable[] icons = new Drawable[titles.length];
		icons[0] = getResources().getDrawable(R.drawable.appicon);
		icons[1] = getResources().getDrawable(R.drawable.ic_launcher_task_manager);
		icons[2] = getResources().getDrawable(R.drawable.tb_permissions);
		icons[3] = getResources().getDrawable(R.drawable.tb_permissions);
		icons[4] = getResources().getDrawable(R.drawable.tb_cancel);
		List<ListItem> items = new ArrayList<ListItem>();
		for (int i = 0; i < titles.length; i++) {
			items.add(new ListItem(icons[i], titles[i], messages[i]));
		}
		new DialogBuilder(MemoryManagerLite.instance)
				.setDimBackground(false)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher_task_manager)
				.setTitle(R.string.dt_unlock_features)
				.setItems(items, new UnlockDialogListener(this, productIds))
				.setNegativeButton(R.string.db_cancel, new CancelDialogListener(this))
				.show();
	}
}

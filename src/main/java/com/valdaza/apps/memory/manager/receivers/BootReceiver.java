/*
 * Reacts to a broadcast by scheduling BootService about two seconds later, but only when the boot
 * killer or the minfree-at-boot preference is on. setReceiverEnabled lets other code switch this
 * receiver component on or off, so it can stop getting broadcasts entirely. The action set on the
 * intent here must equal the one BootService checks, or the service just stops itself.
 */
package com.valdaza.apps.memory.manager.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.memory.manager.service.BootService;

public class BootReceiver extends BroadcastReceiver {

	/**
	 * Writes a new state only when it differs from the requested one. A component in its default
	 * state counts as not enabled, so enabling writes ENABLED explicitly and disabling leaves it
	 * as it is.
	 */
	public static void setReceiverEnabled(
			Context context, boolean enabled) {
		PackageManager pm = context.getPackageManager();
		ComponentName compName = new ComponentName(context, BootReceiver.class);
		boolean enabledNow = pm.getComponentEnabledSetting(
				compName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		if (!enabledNow && enabled)
			pm.setComponentEnabledSetting(compName,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		else if (enabledNow && !enabled)
			pm.setComponentEnabledSetting(compName,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("BootReceiver", "action = " + intent.getAction());
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (prefs.getBoolean("boot_killer_enabled", false) || 
		    prefs.getBoolean("apply_minfree_atboot", false)) {
			Intent i = new Intent(context, BootService.class);
			i.setAction("com.example.apps.task.manager.intent.action.BOOT");
			PendingIntent pi = PendingIntent.getService(context, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The trigger is on the elapsed-realtime clock, so 60000 ms since boot becomes 62000.
			// The wakeup type fires even if the device is asleep.
			long delay = SystemClock.elapsedRealtime();
			int seconds = 2; // boot delay
			delay += (1000 * seconds);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, delay, pi);
		}
	}
}

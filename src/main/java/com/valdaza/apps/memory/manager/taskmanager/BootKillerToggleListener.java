/*
 * Commits boot_killer_enabled with the new state and then updates BootReceiver. On true the
 * receiver is enabled. On false it is disabled unless apply_minfree_atboot is set, in which case
 * the receiver is left untouched.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.memory.manager.receivers.BootReceiver;

final class BootKillerToggleListener implements CompoundButton.OnCheckedChangeListener {
	final BootKillerFragment view;
	
	BootKillerToggleListener(BootKillerFragment view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = view.preferences.edit();
		editor.putBoolean("boot_killer_enabled", isChecked);
		editor.commit();
		
		if (isChecked || !view.preferences.getBoolean("apply_minfree_atboot", false))
			BootReceiver.setReceiverEnabled(view.context, isChecked);
	}

}

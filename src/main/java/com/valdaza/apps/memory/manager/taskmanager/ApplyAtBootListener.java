/*
 * Saves the apply-minfree-at-boot choice whenever its checkbox changes, then turns the boot
 * receiver on or off to match.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.memory.manager.receivers.BootReceiver;

final class ApplyAtBootListener implements CompoundButton.OnCheckedChangeListener {
    final MinfreeManager owner;

    ApplyAtBootListener(MinfreeManager manager) {
        owner = manager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = owner.prefs.edit();
        editor.putBoolean("apply_minfree_atboot", isChecked);
        editor.commit();
        // Unchecking disables the receiver only when boot_killer_enabled is false, so the receiver
        // stays on while the boot killer still uses it.
        if ((isChecked) || (!owner.prefs.getBoolean("boot_killer_enabled", false))) {
            BootReceiver.setReceiverEnabled(owner.context, isChecked);
        }
    }
}

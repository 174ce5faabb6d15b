/*
 * Shows a list screen driven by a BootKillerFragment. The activity sets the shared list container
 * layout, builds the fragment object around itself and reloads it, then passes options-menu
 * creation and item clicks on to it.
 */
package com.valdaza.apps.memory.manager.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.memory.manager.taskmanager.BootKillerFragment;

public class BootKillerActivity extends SherlockActivity {
	private BootKillerFragment bootKillerManager;

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(LayoutIds.listContainer);
		bootKillerManager = new BootKillerFragment(this);
		bootKillerManager.reload();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		bootKillerManager.populateMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The fragment gets first say on each item, and only items it does not handle reach the
		// base class.
		if (bootKillerManager.handleMenuItem(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

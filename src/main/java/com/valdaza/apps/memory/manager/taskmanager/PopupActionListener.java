/*
 * Acts on a choice from the boot killer row popup that BootKillerItemClickListener builds. Index 0
 * removes the row's package_name from the stored list, drops the row from the adapter and
 * refreshes it. Once bootKillerList is empty, it also shows the empty status and hint. Index 1
 * opens that package's settings.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.memory.manager.process.ActionDialog;
import com.valdaza.quickaction.OnActionItemClickListener;

import java.util.HashMap;

final class PopupActionListener implements OnActionItemClickListener {
	private final HashMap<String, Object> itemData;
	final BootKillerItemClickListener parent;

	PopupActionListener(BootKillerItemClickListener parent, HashMap<String, Object> itemData) {
		this.parent = parent;
		this.itemData = itemData;
	}

	@Override
	public void onItemClick(int which, int action) {
		if (which == 0) {
			BootKillerFragment.removeFromBootKillerList(parent.view.preferences,
					(String) itemData.get("package_name"));
			parent.view.adapter.getItems().remove(itemData);
			parent.view.adapter.notifyDataSetChanged();
			if (parent.view.bootKillerList.isEmpty()) {
				parent.view.showStatus(true, StringIds.boot_killer_list_empty);
				parent.view.showHint(StringIds.boot_killer_list_hint);
			}
		} else if (which == 1) {
			ActionDialog.openAppSettings(parent.view.context, (String) itemData.get("package_name"));
		}
	}
}

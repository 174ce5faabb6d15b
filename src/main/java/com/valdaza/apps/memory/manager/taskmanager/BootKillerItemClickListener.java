/*
 * Opens a quick action popup for the tapped boot killer row. Remove is always the first action.
 * App info, drawn with the Settings app's icon, is added second only when that icon loads.
 * PopupActionListener receives the row's map and the chosen index.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.StringIds;
import com.valdaza.quickaction.ActionItem;
import com.valdaza.quickaction.QuickActionPopup;

import java.util.HashMap;

final class BootKillerItemClickListener implements AdapterView.OnItemClickListener {
	final BootKillerFragment view;
	
	BootKillerItemClickListener(BootKillerFragment view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final HashMap<String, Object> item = this.view.adapter.getEntry(position);
		QuickActionPopup dialog = new QuickActionPopup(this.view.context);
		ActionItem titleItem = new ActionItem();
		titleItem.setTitle(this.view.context.getString(StringIds.remove));
		titleItem.setIcon(this.view.context.getResources().getDrawable(DrawableIds.ic_remove));
		dialog.addActionItem(titleItem);
		// If the Settings package is missing, the exception is swallowed and the popup offers only
		// remove.
		try {
			Drawable icon = this.view.context.getPackageManager()
					.getApplicationIcon("com.android.settings");
			ActionItem item2 = new ActionItem();
			item2.setTitle(this.view.context.getString(StringIds.app_info));
			item2.setIcon(icon);
			dialog.addActionItem(item2);
		} catch (PackageManager.NameNotFoundException e) {
		}
		dialog.setOnActionItemClickListener(new PopupActionListener(this, item));
		// The parameter view is the tapped row and anchors the popup; this.view is the fragment.
		dialog.show(view);
	}

}

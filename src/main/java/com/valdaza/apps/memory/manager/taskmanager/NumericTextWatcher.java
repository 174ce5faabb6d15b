/*
 * Text watcher for one MemoryUsage entry. It parses each edit as an integer and updates both the
 * megabyte and the page values, whichever unit owner.viewMode says is being typed.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valdaza.apps.memory.manager.model.MemoryUsage;

/**
 * Validates typed megabytes, or pages in Pages mode, as the user types.
 */
final class NumericTextWatcher implements TextWatcher {
    private final MemoryUsage memoryValues;
    final MinfreeManager owner;
    private final EditText input;

    NumericTextWatcher(MinfreeManager manager, EditText editText, MemoryUsage value) {
        owner = manager;
        input = editText;
        memoryValues = value;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Empty or non-numeric text throws here, which turns the text red and leaves the
            // stored values unchanged. A leading minus sign parses, so negative numbers are
            // accepted.
            int newVal = Integer.parseInt(s.toString());
            input.setTextColor(Color.WHITE);
            if (owner.viewMode == MinfreeInputType.PagesEditText) {
                memoryValues.setPages(newVal);
                // Integer arithmetic truncates: 25600 pages gives 25600*4/1024 = 100 MB, and 300
                // pages gives 1 MB. Above about 536 million pages, newVal*4 overflows int.
                memoryValues.setSizeMb(newVal * 4 / 1024);
            } else {
                memoryValues.setSizeMb(newVal);
                memoryValues.setPages(MinfreeManager.mbToPages(newVal));
            }
        } catch (NumberFormatException nfe) {
            input.setTextColor(Color.RED);
        }
    }
}

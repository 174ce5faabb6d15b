/*
 * Keeps one MemoryUsage entry and its text label in step with a slider whose progress is in
 * megabytes.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaza.apps.memory.manager.model.MemoryUsage;

/**
 * Slider progress is in megabytes. Each move stores the size, its page count from mbToPages, and
 * the label text.
 */
final class MbSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final MemoryUsage memoryValues;
    final MinfreeManager owner;
    private final TextView label;

    MbSeekBarListener(MinfreeManager manager, MemoryUsage value, TextView view) {
        owner = manager;
        memoryValues = value;
        label = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Size and page count are set together so they always agree. fromUser is ignored, so a
        // progress change made from code overwrites the values too.
        memoryValues.setSizeMb(progress);
        memoryValues.setPages(MinfreeManager.mbToPages(progress));
        // String.format uses the default locale, so the digits can appear in a localized form.
        label.setText(String.format("%d MB", progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

package com.valdaza.apps;

import com.valdaza.apps.memory.manager.R;

/**
 * Styles of the floating windows.
 */
public final class WindowIds {
    public static final int floating_window = R.style.FloatingWindow;
}

/*
 * Exposes the appear and disappear animation ids from the generated R class as constants.
 */
package com.valdaza.apps;

import com.valdaza.apps.memory.manager.R;

/**
 * Animation resources.
 */
public final class AnimRes {
    public static final int appear = R.anim.appear;
    public static final int disappear = R.anim.disappear;
}

/*
 * Oom_adj bands that ProcessManager assigns, from foreground down to excluded.
 */
package com.valdaza.apps.memory.manager.process;

public enum ProcessImportance {
    FOREGROUND_APPLICATION, VISIBLE_APPLICATION, SECONDARY_SERVER, HIDDEN_APPLICATION, CONTENT_PROVIDER, EMPTY_APPLICATION, EXCLUDED_APPLICATION
}

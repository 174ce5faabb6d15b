/*
 * A session built with "sh", used by PermissionChecker for files the app can read.
 */
package com.valdaza.apps.root;

public final class ShSession extends ShellSession {

    public ShSession() {
        super("sh");
    }

}

/*
 * A session built with "su", used where commands need root.
 */
package com.valdaza.apps.root;

public final class SuSession extends ShellSession {

    public SuSession() {
        super("su");
    }

    /**
     * Each call creates a new session and passes it every given command.
     */
    public static CommandResult runAsRoot(String... commands) {
        return new SuSession().execute(commands);
    }

}

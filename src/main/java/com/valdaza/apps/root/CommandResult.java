/*
 * Carries one command's output, error text and exit code.
 */
package com.valdaza.apps.root;

public final class CommandResult {

    public String output;
    public String error;
    /**
     * The value stays -1 until it is set, so an unset result never counts as success.
     */
    public int exitCode = -1;

    public CommandResult() {
    }

    public final boolean isSuccess() {
        return exitCode == 0;
    }
}

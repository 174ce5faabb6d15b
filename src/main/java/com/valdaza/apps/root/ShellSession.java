package com.valdaza.apps.root;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs commands in a new process of one shell ("sh" or "su"), written to its standard input.
 * output and error are null when the commands printed nothing to them.
 */
public class ShellSession {

    /**
     * The shared root session.
     */
    public static final ShellSession instance = new SuSession();

    private final String shell;

    protected ShellSession(String shell) {
        this.shell = shell;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        int count;
        while ((count = in.read(buf)) != -1) {
            out.write(buf, 0, count);
        }
        String text = out.toString().trim();
        return text.length() == 0 ? null : text;
    }

    /**
     * Runs the commands in order in one shell process; exitCode is that of the last command.
     */
    public final CommandResult execute(String... commands) {
        CommandResult result = new CommandResult();
        try {
            Process process = new ProcessBuilder(shell).start();
            OutputStream stdin = process.getOutputStream();
            for (String command : commands) {
                stdin.write((command + "\n").getBytes());
            }
            stdin.close();
            result.output = readAll(process.getInputStream());
            result.error = readAll(process.getErrorStream());
            result.exitCode = process.waitFor();
        } catch (IOException e) {
            result.error = e.getMessage();
        } catch (InterruptedException e) {
            result.error = e.getMessage();
        }
        return result;
    }

    public final CommandResult run(String command) {
        return execute(command);
    }
}

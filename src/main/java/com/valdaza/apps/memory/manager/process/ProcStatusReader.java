/*
 * Scans a process's /proc status file line by line and keeps four values as strings: the state
 * name, the first field of the Uid and Gid lines, and the thread count. Lines are matched by
 * prefix, and any other line is skipped. Any exception, such as a missing file, is logged and
 * yields null.
 */
package com.valdaza.apps.memory.manager.process;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ProcStatusReader {

    public static ProcStatus readProcStatus(String pid) {
        BufferedReader reader = null;
        ProcStatus status = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(String.format("/proc/%s/status", pid))), 0x400);
            // Empty strings are the defaults, so a missing line leaves that value empty rather
            // than null.
            String state = "";
            String uid = "";
            String gid = "";
            String threads = "";

            for (;;) {
                String line = reader.readLine();
                if (line == null)
                    break;
                if (line.startsWith("State:")) {
                    // The length checks skip a bare key with nothing after it, which keeps the
                    // default.
                    if (line.length() > "State:".length()) {
                        state = line.substring("State:".length()).trim();
                        // "S (sleeping)" becomes "sleeping": the text after the last '(' with its
                        // last character, the closing ')', cut off; with no '(' the whole trimmed
                        // text stays.
                        int startIndex = state.lastIndexOf("(");
                        if (startIndex != -1)
                            state = state.substring(startIndex + 1, state.length() - 1);
                    }
                } else if (line.startsWith("Uid:")) {
                    if (line.length() > "Uid:".length()) {
                        String uidLine = line.substring("Uid:".length()).trim();
                        // The Uid line lists several ids; the first is kept, ending at a tab or
                        // else a space, so four tab-separated 10052 values give "10052", and a
                        // single value is kept whole.
                        int spaceIndex = uidLine.indexOf('\t');
                        if (spaceIndex != -1) {
                            uid = uidLine.substring(0, spaceIndex);
                            continue;
                        }
                        spaceIndex = uidLine.indexOf(' ');
                        if (spaceIndex != -1) {
                            uid = uidLine.substring(0, spaceIndex);
                            continue;
                        }
                        uid = uidLine;
                    }
                } else if (line.startsWith("Gid:")) {
                    if (line.length() > "Gid:".length()) {
                        String gidLine = line.substring("Gid:".length()).trim();
                        // Same first-field rule as for Uid.
                        int spaceIndex = gidLine.indexOf('\t');
                        if (spaceIndex != -1) {
                            gid = gidLine.substring(0, spaceIndex);
                            continue;
                        }
                        spaceIndex = gidLine.indexOf(' ');
                        if (spaceIndex != -1) {
                            gid = gidLine.substring(0, spaceIndex);
                            continue;
                        }
                        gid = gidLine;
                    }
                } else if (line.startsWith("Threads:")) {
                    if (line.length() > "Threads:".length())
                        threads = line.substring("Threads:".length()).trim();
                }
            }

            // Reached only when the whole file was read without an exception.
            status = new ProcStatus();
            status.setState(state);
            status.setGid(gid);
            status.setUid(uid);
            status.setThreads(threads);
        } catch (Exception e) {
            Log.e("TaskInfo", e.getLocalizedMessage(), e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    Log.e("TaskInfo", ioe.getLocalizedMessage(), ioe);
                }
            }
        }
        return status;
    }
}

/*
 * Reads the kernel oom_adj score of a process from /proc as an int.
 */
package com.valdaza.apps.memory.manager.process;

public final class OomAdjReader {

    public static int readOomAdj(String pid) {
        String oomAdj = ProcessUtils.readFile(String
                .format("/proc/%s/oom_adj", pid));
        // Kept when the text is empty, null or not an integer.
        int value = -16;
        try {
            value = Integer.parseInt(oomAdj);
        } catch (NumberFormatException nfe) {
        }
        return value;
    }
}

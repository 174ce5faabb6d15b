/*
 * Holds what ProcStatReader parses from /proc stat: the formatted resident memory size, user plus
 * system CPU time in clock ticks, and the resident page count.
 */
package com.valdaza.apps.memory.manager.process;

public final class ProcStat {

    private String memorySize;
    private long cpuTime;
    private long rssPages;

    public final String getMemorySize() {
        return memorySize;
    }

    public final void setCpuTime(long cpuTime) {
        this.cpuTime = cpuTime;
    }

    public final void setMemorySize(String memorySize) {
        this.memorySize = memorySize;
    }

    public final void setRssPages(long rssPages) {
        this.rssPages = rssPages;
    }
}

/*
 * Groups the three per-process readings that ProcessManager collects for a RunningAppInfo:
 * ProcStat and ProcStatus from /proc, either of which is null when its read failed, and the
 * OomState.
 */
package com.valdaza.apps.memory.manager.process;

public final class ProcessDetails {

    private ProcStat stat;
    private ProcStatus status;
    private OomState oomState;

    public final OomState getOomState() {
        return oomState;
    }

    public final void setOomState(OomState oomState) {
        this.oomState = oomState;
    }

    public final void setStat(ProcStat stat) {
        this.stat = stat;
    }

    public final void setStatus(ProcStatus status) {
        this.status = status;
    }

    public final ProcStat getStat() {
        return stat;
    }

    public final ProcStatus getStatus() {
        return status;
    }
}

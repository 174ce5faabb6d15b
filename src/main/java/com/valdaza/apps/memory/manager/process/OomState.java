/*
 * Pairs a process's raw oom_adj value with the ProcessImportance band that ProcessManager derives
 * from it, for the details dialog.
 */
package com.valdaza.apps.memory.manager.process;

public final class OomState {

    private int oomAdj;
    private ProcessImportance importance;

    public final int getOomAdj() {
        return oomAdj;
    }

    public final void setOomAdj(int oomAdj) {
        this.oomAdj = oomAdj;
    }

    public final void setImportance(ProcessImportance importance) {
        this.importance = importance;
    }

    public final ProcessImportance getImportance() {
        return importance;
    }
}

/*
 * Holds text that ProcStatusReader reads from /proc status: the state name, the first uid and gid
 * fields and the thread count, each empty when its line is absent.
 */
package com.valdaza.apps.memory.manager.process;

public final class ProcStatus {
	private String state;
	private String uid;
	private String gid;
	private String threads;

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getUid() {
		return uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getGid() {
		return gid;
	}

	public final void setGid(String gid) {
		this.gid = gid;
	}

	public final String getThreads() {
		return threads;
	}

	public final void setThreads(String threads) {
		this.threads = threads;
	}

}

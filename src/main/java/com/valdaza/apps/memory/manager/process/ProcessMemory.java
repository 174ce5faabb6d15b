package com.valdaza.apps.memory.manager.process;

/**
 * Memory information for a running app: PSS size and summary text
 */
public final class ProcessMemory {
	/** Proportional set size */
	private long pss;
	/** String summary of memory */
	private String summaryText;
	/**
	 * Kept from construction; none of the methods here read it.
	 */
	final ProcessManager owner;

	public ProcessMemory(ProcessManager owner) {
		this.owner = owner;
	}

	/**
	 * Zero until setPss is called; MemoryComparator orders apps by this value.
	 */
	public final long getPss() {
		return pss;
	}

	public final void setPss(long pss) {
		this.pss = pss;
	}

	public final void setSummaryText(String summaryText) {
		this.summaryText = summaryText;
	}

	public final String getSummaryText() {
		return summaryText;
	}
}

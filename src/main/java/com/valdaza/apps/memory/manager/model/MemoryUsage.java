package com.valdaza.apps.memory.manager.model;

import com.valdaza.apps.memory.manager.process.ProcessImportance;

/** Memory size, category and score of a process */
public final class MemoryUsage {
	private int pid;
	private int sizeMb;
	/**
	 * Null until setCategory is called, and getCategory then returns null.
	 */
	private ProcessImportance category;
	private int score;

	/** Returns process identification number */
	public final int getPid() {
		return pid;
	}

	/** Sets process identification number */
	public final void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * Sets {@link com.valdaza.apps.memory.manager.process.ProcessImportance
	 * ProcessImportance} this memory usage is for
	 */
	public final void setCategory(ProcessImportance category) {
		this.category = category;
	}

	/** Returns memory used in String format */
	public final String sizeText() {
		// Whole megabytes with a unit suffix, e.g. 12 gives "12 MB"; no rounding or scaling
		// happens here.
		return (new StringBuilder(String.valueOf(Integer.toString(sizeMb))))
				.append(" MB").toString();
	}

	/** Sets used memory */
	public final void setSizeMb(int sizeMb) {
		this.sizeMb = sizeMb;
	}

	/** Returns memory size in megabytes */
	public final int getSizeMb() {
		return sizeMb;
	}

	/**
	 * Stored as given; no range is enforced.
	 */
	public final void setScore(int score) {
		this.score = score;
	}

	/** Returns process memory category */
	public final ProcessImportance getCategory() {
		return category;
	}

	/** Returns process memory score */
	public final int getScore() {
		return score;
	}
}

package com.valdaza.apps.memory.manager.model;

import com.valdaza.apps.memory.manager.process.ProcessImportance;

/** One minfree level: its size in megabytes and pages, its OOM group and that group's label */
public final class MemoryUsage {
	private int pages;
	private int sizeMb;
	/**
	 * Null until setGroup is called, and getGroup then returns null.
	 */
	private ProcessImportance group;
	private int labelId;

	/** Returns the size in 4 KB pages */
	public final int getPages() {
		return pages;
	}

	/** Sets the size in 4 KB pages */
	public final void setPages(int pages) {
		this.pages = pages;
	}

	/**
	 * Sets {@link com.valdaza.apps.memory.manager.process.ProcessImportance
	 * ProcessImportance} this memory usage is for
	 */
	public final void setGroup(ProcessImportance group) {
		this.group = group;
	}

	/** Returns memory used in String format */
	public final String sizeText() {
		// Whole megabytes with a unit suffix, e.g. 12 gives "12 MB"; no rounding or scaling
		// happens here.
		return sizeMb + " MB";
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
	 * The string resource id of the group's label; stored as given.
	 */
	public final void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	/** Returns the OOM group */
	public final ProcessImportance getGroup() {
		return group;
	}

	/** Returns the string resource id of the group's label */
	public final int getLabelId() {
		return labelId;
	}
}

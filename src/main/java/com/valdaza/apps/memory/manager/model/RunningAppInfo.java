package com.valdaza.apps.memory.manager.model;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.memory.manager.process.OomState;
import com.valdaza.apps.memory.manager.process.ProcStat;
import com.valdaza.apps.memory.manager.process.ProcStatus;
import com.valdaza.apps.memory.manager.process.ProcessCategory;
import com.valdaza.apps.memory.manager.process.ProcessDetails;
import com.valdaza.apps.memory.manager.process.ProcessMemory;

/**
 * Information about a running application: process and package info,
 * category, memory, process details, label and icon
 */
public final class RunningAppInfo {
	/** Running app process information */
	private ActivityManager.RunningAppProcessInfo processInfo;
	/** Running app package information */
	private PackageInfo packageInfo;
	/** Running app process category */
	private ProcessCategory category;
	/** Running app process memory */
	private ProcessMemory memory;
	/**
	 * Source for the lazily filled oomAdj, procStats and procStatus; when it is null those stay
	 * null unless set directly.
	 */
	private ProcessDetails details;
	/** Running app process oom_adj state */
	private OomState oomAdj;
	/** Running app /proc/pid/stat */
	private ProcStat procStats;
	/** Running app /proc/pid/status */
	private ProcStatus procStatus;
	/** Set if this app is on the Ignore List */
	private boolean whitelisted;
	private boolean selected;
	/** Running app label */
	private String label;
	/** Running app icon */
	private Drawable icon;

	/**
	 * Leaves every field null or false; the lazy getters also return null because details is null.
	 */
	public RunningAppInfo() {
	}

	/**
	 * Initializes a RunningAppInfo object; oom state, stat and status are
	 * taken from the {@link ProcessDetails} when given
	 */
	public RunningAppInfo(ActivityManager.RunningAppProcessInfo processInfo,
			PackageInfo packageInfo, ProcessCategory category,
			ProcessMemory memory, ProcessDetails details, String label,
			Drawable icon) {
		this.processInfo = processInfo;
		this.packageInfo = packageInfo;
		this.category = category;
		this.memory = memory;
		this.details = details;
		// Copies the three parts up front; a null details leaves them null until set.
		if (details != null) {
			oomAdj = details.getOomState();
			procStats = details.getStat();
			procStatus = details.getStatus();
		}
		this.label = label;
		this.icon = icon;
	}

	/** Returns the running process information of this app */
	public final ActivityManager.RunningAppProcessInfo getProcessInfo() {
		return processInfo;
	}

	/** Sets new oom_adj data to this app */
	public final void setOomAdj(OomState oomAdj) {
		// Replaces the state taken from details; passing null makes the next getOomAdj fall back
		// to details again.
		this.oomAdj = oomAdj;
	}

	/** Sets whether app is on Ignore List or not */
	public final void setWhitelisted(boolean whitelisted) {
		this.whitelisted = whitelisted;
	}

	/** Returns {@link PackageInfo} object of this app */
	public final PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** Returns this process's {@link ProcessCategory} */
	public final ProcessCategory getCategory() {
		return category;
	}

	/** Returns this process's {@link ProcessMemory} */
	public final ProcessMemory getMemory() {
		return memory;
	}

	/**
	 * Returns {@link OomState} of this app. If none is set, this method will
	 * assign oomAdj with the {@link OomState} stored in the
	 * {@link ProcessDetails} of the app.
	 */
	public final OomState getOomAdj() {
		// Fills from details only while the field is null, so a value set through setOomAdj wins
		// over the one in details.
		if (oomAdj == null) {
			if (details != null) {
				oomAdj = details.getOomState();
			}
		}

		return oomAdj;
	}

	/**
	 * Returns {@link ProcStat} of running app. If none is set, this method
	 * will assign procStats with the {@link ProcStat} stored in the
	 * {@link ProcessDetails} of the app.
	 */
	public final ProcStat getProcStats() {
		// Same fallback as getOomAdj: an explicitly held value is never overwritten from details.
		if (procStats == null) {
			if (details != null) {
				procStats = details.getStat();
			}
		}

		return procStats;
	}

	/**
	 * Returns {@link ProcStatus} of running app. If none is set, this method
	 * will assign procStatus with the {@link ProcStatus} stored in the
	 * {@link ProcessDetails} of the app.
	 */
	public final ProcStatus getProcStatus() {
		// Same fallback as getOomAdj: an explicitly held value is never overwritten from details.
		if (procStatus == null) {
			if (details != null) {
				procStatus = details.getStatus();
			}
		}

		return procStatus;
	}

	/** Returns whether this app is on Ignore List or not */
	public final boolean isWhitelisted() {
		return whitelisted;
	}

	public final boolean isSelected() {
		return selected;
	}

	/** Returns running app label */
	public final String getLabel() {
		return label;
	}

	/** Returns running app icon */
	public final Drawable getIcon() {
		return icon;
	}
}

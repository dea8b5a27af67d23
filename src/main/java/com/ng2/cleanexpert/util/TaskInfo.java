package com.ng2.cleanexpert.util;

/**
 * A running app, named by its package.
 */
public class TaskInfo {

	/**
	 * Fixed at construction; a null name is not rejected here.
	 */
	private final String packageName;

	public TaskInfo(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

}

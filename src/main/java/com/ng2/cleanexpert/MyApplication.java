/*
 * Application object that keeps one shared TaskInfo, set and read through its accessors, so
 * activities can pass a process entry to each other.
 */
package com.ng2.cleanexpert;

import android.app.Application;
import android.content.IntentFilter;

import com.ng2.cleanexpert.util.TaskInfo;

public class MyApplication extends Application {

	/**
	 * Starts null and stays null until setTaskInfo is called.
	 */
	private TaskInfo taskInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		new IntentFilter("android.intent.action.SCREEN_OFF")
				.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
	}

	public TaskInfo getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

}

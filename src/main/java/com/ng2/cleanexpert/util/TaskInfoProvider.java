package com.ng2.cleanexpert.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the running processes into the apps that a clean may end.
 */
public class TaskInfoProvider {

	private final Context context;

	public TaskInfoProvider(Context context) {
		this.context = context;
	}

	/**
	 * One TaskInfo for each package of each process whose importance is at least the given level,
	 * leaving out this app's own package.
	 */
	public List<TaskInfo> getAllTask(List<ActivityManager.RunningAppProcessInfo> appProcessInfos,
			int importance) {
		List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		String ownPackage = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
			// A larger importance means less important. So this keeps processes at or past the
			// given level, and an equal value passes.
			if (appProcessInfo.importance < importance) {
				continue;
			}
			// Each package of a shared process gets its own entry. A package in two processes
			// appears twice.
			for (String packageName : appProcessInfo.pkgList) {
				// Leaves this app out, so a clean never ends the app itself.
				if (!ownPackage.equals(packageName)) {
					taskInfos.add(new TaskInfo(packageName));
				}
			}
		}
		return taskInfos;
	}

}

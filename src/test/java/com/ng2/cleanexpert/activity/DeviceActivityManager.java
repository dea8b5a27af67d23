/*
 * Replaces ActivityManager in Robolectric so that killing a package removes the processes listing
 * it, and a screen that re-reads the list sees the kill. Each killed name is recorded in order in
 * a static list that the tests clear before each run.
 */
package com.ng2.cleanexpert.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An ActivityManager that, like a device, ends the processes of a killed package; it keeps each kill. */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {
	static final List<String> killed = new ArrayList<String>();

	@Implementation
	protected void killBackgroundProcesses(String packageName) {
		killed.add(packageName);
		List<RunningAppProcessInfo> left = new ArrayList<RunningAppProcessInfo>();
		for (RunningAppProcessInfo process : getRunningAppProcesses()) {
			// A process that shares several packages goes when any one of them is killed.
			if (!Arrays.asList(process.pkgList).contains(packageName)) {
				left.add(process);
			}
		}
		setProcesses(left);
	}

	static RunningAppProcessInfo process(int importance, String... packages) {
		// The first package doubles as the process name, and every process gets pid 1; packages
		// must not be empty.
		RunningAppProcessInfo process = new RunningAppProcessInfo(packages[0], 1, packages);
		process.importance = importance;
		return process;
	}
}

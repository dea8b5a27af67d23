/*
 * Stand-in for Facebook's app events logger, an outside ad-attribution service that is not rebuilt
 * here: it keeps the one call that the app makes and only logs it.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {

	private static final String TAG = "AppEventsLogger";

	private AppEventsLogger() {
	}

	/**
	 * Only logs, where the library reports an app activation.
	 */
	public static void activateApp(Context context, String applicationId) {
		Log.i(TAG, "activateApp " + context.getPackageName() + " " + applicationId);
	}

}

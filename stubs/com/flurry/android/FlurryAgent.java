/*
 * Stand-in for Flurry's analytics agent, an outside service that is not rebuilt here: it keeps the
 * two calls that the app makes and only logs them.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * Only logs, where the library starts a reported session.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + context.getPackageName() + " " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + context.getPackageName());
	}

}

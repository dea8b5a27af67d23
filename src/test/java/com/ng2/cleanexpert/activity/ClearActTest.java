/*
 * Drives the home screen ClearAct under Robolectric, with DeviceActivityManager replacing the
 * system's process handling. The tests cover what a launch posts (a notification and a one-time
 * shortcut broadcast), the clean from tap to success screen, where each entry leads, and when the
 * analytics stubs log. The open helper is shared with EntryScreensTest, which builds each entry
 * screen from the intent it returns.
 */
package com.ng2.cleanexpert.activity;

import static com.ng2.cleanexpert.activity.DeviceActivityManager.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;

import com.ng2.cleanexpert.MyApplication;
import com.ng2.cleanexpert.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceActivityManager.class)
public class ClearActTest {
	private static final String PACKAGE = "com.ng2.cleanexpert";

	@Before
	public void clearKills() {
		// killed is static and so outlives each test; clearing it first keeps one test's kills out
		// of another's assertions.
		DeviceActivityManager.killed.clear();
	}

	/** Starts the home screen, taps the entry and returns the intent that it started. */
	static Intent open(int entry) {
		// Builds a fresh home screen on each call, so taps in one call leave no started intent for
		// the next.
		ClearAct home = Robolectric.buildActivity(ClearAct.class).setup().get();
		home.findViewById(entry).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void launchShowsHomePostsNotificationAndCreatesShortcutOnce() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		assertEquals(ClearAct.class.getName(), launch.getComponent().getClassName());
		ClearAct home = Robolectric.buildActivity(ClearAct.class, launch).setup().get();
		assertEquals("Clean Memory", ((Button) home.findViewById(R.id.bt_main)).getText().toString());

		Notification notification = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Clean Expert", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Click to clean your phone",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.FLAG_NO_CLEAR, notification.flags & Notification.FLAG_NO_CLEAR);
		assertEquals(ClearAct.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		Intent shortcut = broadcasts.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Clean Expert", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(ClearAct.class.getName(), ((Intent) shortcut
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

		// A second launch in the same app must send no further shortcut broadcast, so the count
		// stays at 1.
		Robolectric.buildActivity(ClearAct.class, launch).setup();
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void cleanEndsBackgroundPackagesThenOpensSuccess() {
		// Runs AsyncTask work inline on the calling thread. Results posted to the main looper
		// still wait for the idle below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ClearAct home = Robolectric.buildActivity(ClearAct.class).setup().get();
		// Only the 400 and 500 entries are cleaned. This app's own package is skipped even at 400,
		// and 100 and 300 are below the background level. The 400 process carries two packages,
		// and both are expected among the kills, in listed order.
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
				process(400, PACKAGE),
				process(100, "com.example.foreground"),
				process(300, "com.example.service"),
				process(400, "com.example.cached", "com.example.shared"),
				process(500, "com.example.empty")));
		Button button = (Button) home.findViewById(R.id.bt_main);

		button.performClick();
		assertEquals("Cleaning", button.getText().toString());
		assertFalse(button.isClickable());
		Animation spin = home.findViewById(R.id.iv_cache).getAnimation();
		// Gives the animation a 100 by 100 view and parent so its pivot resolves. At 250 ms the
		// centre (50, 50) must map to itself, which holds for a turn about the view's centre.
		spin.initialize(100, 100, 100, 100);
		spin.setStartTime(0);
		Transformation turn = new Transformation();
		spin.getTransformation(250, turn);
		float[] centre = {50, 50};
		turn.getMatrix().mapPoints(centre);
		assertEquals(50f, centre[0], 0.01f);
		assertEquals(50f, centre[1], 0.01f);
		// A second tap made mid-clean. Together with the assertNull at the end, it checks that
		// only one success screen starts.
		button.performClick();
		// Runs the work the clean posted to the main thread; the checks below only hold after it.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("com.example.cached", "com.example.shared", "com.example.empty"),
				DeviceActivityManager.killed);
		assertEquals("Clean Memory", button.getText().toString());
		assertTrue(button.isClickable());
		assertEquals(View.GONE, home.findViewById(R.id.iv_cache).getVisibility());
		assertEquals(R.drawable.main_status_baohu, shadowOf(((ImageView) home
				.findViewById(R.id.iv_main)).getDrawable()).getCreatedFromResId());
		assertEquals(ClearSuccess.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void entriesOpenTheirScreens() {
		assertEquals(ClearMemory.class.getName(), open(R.id.clear_main_ll_memory).getComponent().getClassName());
		assertEquals(Clear_AutostartAct.class.getName(),
				open(R.id.clear_main_ll_autostart).getComponent().getClassName());
		Intent garbage = open(R.id.clear_main_ll_garbage);
		assertEquals(Clear_Garbage.class.getName(), garbage.getComponent().getClassName());
		// Resolving the intent checks that the garbage screen is declared in the manifest, not
		// only that the entry names it.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(garbage, 0));
	}

	@Test
	public void analyticsSessionStartsOnceAndEndsOnlyOutOfForeground() {
		ActivityController<ClearAct> controller = Robolectric.buildActivity(ClearAct.class).setup();
		ClearAct home = controller.get();
		ActivityManager am = (ActivityManager) home.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// One pause and resume after setup must not start a second session, so each stub has
		// logged exactly once.
		controller.pause().resume();
		assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());
		assertEquals(1, ShadowLog.getLogsForTag("AppEventsLogger").size());

		// With this app's process at 100, stopping must not end the session.
		shadowOf(am).setProcesses(Arrays.asList(process(100, PACKAGE)));
		controller.pause().stop();
		assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());

		// At 400 this stop ends the session. Restart and resume add no second start, which keeps
		// the count at 2.
		shadowOf(am).setProcesses(Arrays.asList(process(400, PACKAGE)));
		controller.restart().resume().pause().stop();
		assertEquals(2, ShadowLog.getLogsForTag("FlurryAgent").size());
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(1).msg.startsWith("onEndSession"));
	}
}

/*
 * Checks the memory, autostart and garbage screens, each built from the intent that the home
 * screen's entry actually started, so the entry wiring is exercised too. Process lists go through
 * DeviceActivityManager, boot receivers through the shadow package manager, and cache files are
 * written to Robolectric's external storage. The text and items helpers read a screen's TextView
 * and ListView back as plain values.
 */
package com.ng2.cleanexpert.activity;

import static com.ng2.cleanexpert.activity.DeviceActivityManager.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ng2.cleanexpert.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceActivityManager.class)
public class EntryScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void clearKills() {
		DeviceActivityManager.killed.clear();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads every item the adapter holds, in order, so the list contents can be compared with a
	 * plain list.
	 */
	private static List<Object> items(Activity activity, int id) {
		ListAdapter adapter = ((ListView) activity.findViewById(id)).getAdapter();
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	@Test
	public void memoryListsBackgroundProcessesAndEndsThem() {
		// Only 400 and 500 reach the background threshold, so the screen lists two packages and
		// the one at 100 stays off it.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
				process(100, "com.example.foreground"),
				process(400, "com.example.cached"),
				process(500, "com.example.empty")));
		ClearMemory memory = Robolectric.buildActivity(ClearMemory.class,
				ClearActTest.open(R.id.clear_main_ll_memory)).setup().get();
		assertEquals("2", text(memory, R.id.tv_process_count));
		assertEquals(Arrays.<Object>asList("com.example.cached", "com.example.empty"),
				items(memory, R.id.lv_process_list));

		memory.findViewById(R.id.bt_process_clear).performClick();
		// Both listed packages are killed in list order. Because the shadow also drops their
		// processes, the refresh after the tap finds none and shows 0 and an empty list.
		assertEquals(Arrays.asList("com.example.cached", "com.example.empty"), DeviceActivityManager.killed);
		assertEquals("0", text(memory, R.id.tv_process_count));
		assertTrue(items(memory, R.id.lv_process_list).isEmpty());
	}

	@Test
	public void autostartListsEachBootReceiverPackageOnce() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Two receivers in one package test the de-duplication: three receivers yield two
		// packages.
		for (String receiver : new String[] {"com.example.alarm/.Boot", "com.example.alarm/.Sync", "com.example.mail/.Boot"}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			// Split at the slash: the part before it is the package, and the rest is the receiver
			// class name.
			info.activityInfo.packageName = receiver.substring(0, receiver.indexOf('/'));
			info.activityInfo.name = receiver.substring(receiver.indexOf('/') + 1);
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(boot, info);
		}
		Clear_AutostartAct autostart = Robolectric.buildActivity(Clear_AutostartAct.class,
				ClearActTest.open(R.id.clear_main_ll_autostart)).setup().get();
		assertEquals("2", text(autostart, R.id.clear_autostart_num));
		assertEquals(Arrays.<Object>asList("com.example.alarm", "com.example.mail"),
				items(autostart, R.id.clear_autostart_listview));
	}

	private static File write(File file, int bytes) throws IOException {
		// Creates any missing parent folders, then fills the file with that many zero bytes, so
		// its length is exactly the count.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
		return file;
	}

	@Test
	public void garbageSizesAndDeletesTheAppCacheFiles() throws IOException {
		File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
		// 1000 + 500 + 300 = 1800 bytes of cache, with one file in a nested thumbs folder to
		// exercise the recursion.
		File[] garbage = {
				write(new File(data, "com.example.a/cache/one"), 1000),
				write(new File(data, "com.example.a/cache/thumbs/two"), 500),
				write(new File(data, "com.example.b/cache/three"), 300)};
		// Lies under files, not cache, so it is neither counted in the 1800 nor deleted.
		File kept = write(new File(data, "com.example.b/files/kept"), 200);
		Clear_Garbage screen = Robolectric.buildActivity(Clear_Garbage.class,
				ClearActTest.open(R.id.clear_main_ll_garbage)).setup().get();
		assertEquals(Formatter.formatFileSize(context, 1800), text(screen, R.id.tv_cache_cache));

		screen.findViewById(R.id.clear_garbage_clear).performClick();
		for (File file : garbage) {
			assertFalse(file.exists());
		}
		assertTrue(kept.exists());
		assertEquals(Formatter.formatFileSize(context, 0), text(screen, R.id.tv_cache_cache));
	}

	@Test
	public void garbageWithNoAppFoldersIsZeroAndDeletesNothing() throws IOException {
		// With no app folders the total is 0, and the photo elsewhere on storage must survive the
		// tap.
		File photo = write(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg"), 700);
		Clear_Garbage screen = Robolectric.buildActivity(Clear_Garbage.class,
				ClearActTest.open(R.id.clear_main_ll_garbage)).setup().get();
		assertEquals(Formatter.formatFileSize(context, 0), text(screen, R.id.tv_cache_cache));

		screen.findViewById(R.id.clear_garbage_clear).performClick();
		assertTrue(photo.exists());
	}
}

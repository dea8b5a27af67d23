/*
 * Covers the screens with little behaviour: ClearSuccess closes on its button, and three more
 * screens must be declared in the manifest and start with their layouts.
 */
package com.ng2.cleanexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ng2.cleanexpert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void successButtonClosesTheScreen() {
		ClearSuccess success = Robolectric.buildActivity(ClearSuccess.class).setup().get();
		success.findViewById(R.id.success_button).performClick();
		// Tapping the button must lead to finish, which isFinishing then reports as true.
		assertTrue(success.isFinishing());
	}

	@Test
	public void plainScreensOpenByIntentWithTheirLayouts() {
		Context context = RuntimeEnvironment.getApplication();
		for (Class<? extends Activity> screen : Arrays.asList(
				Clear_Packge.class, Clear_Privacy.class, PersonalSpaceSettingPwdActivity.class)) {
			Intent intent = new Intent(context, screen);
			assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			// The content frame holds exactly one child once setup has run, which shows that the
			// screen set its layout.
			assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		}
	}
}

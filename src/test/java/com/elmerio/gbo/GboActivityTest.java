/*
 * Checks through the lines CommonBaseSdk prints that two GboActivity launches set the SDK up once,
 * while every lifecycle call of the second activity is still forwarded, in order.
 */
package com.elmerio.gbo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GboActivityTest {

	@Rule
	public PrintedLines printed = new PrintedLines();

	@Test
	public void setsTheSdkUpOncePerProcessAndForwardsEveryLifecycleCall() {
		// The flag is static and outlives earlier tests; clearing it lets the first setup() reach
		// onCreate.
		GboActivity.isInit = false;
		ActivityController<GboActivity> first = Robolectric.buildActivity(GboActivity.class).setup();
		ActivityController<GboActivity> second = Robolectric.buildActivity(GboActivity.class).setup();
		second.pause().newIntent(new Intent()).resume().pause().stop().destroy();

		// setup() creates and resumes, so each activity adds one onResume, but only the first adds
		// onCreate.
		assertEquals(Arrays.asList("onCreate " + first.get(), "onResume", "onResume",
				"onPause", "onNewIntent", "onResume", "onPause", "onStop", "onDestroy"),
				printed.starting("CommonBaseSdk."));
	}

}

package com.torronix.Sheldon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game under Robolectric as Android would: the Application from the manifest, the activity
 * of its launcher intent (with -Durl's link as data), then the main looper idled. Not a test: run it
 * with -Dtest=Start (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (System.getProperty("url") != null) {
			intent.setData(Uri.parse(System.getProperty("url")));
		}
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

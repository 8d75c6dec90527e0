// Stand-in for Flurry analytics: keeps whether it was started and whether a session is open, and logs it.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static boolean s_started = false;
	public static boolean s_sessionOpen = false;

	public static void init(Context context, String apiKey) {
		s_started = true;
		Log.i("FlurryAgent", "init " + apiKey);
	}

	public static void onStartSession(Context context) {
		s_sessionOpen = true;
		Log.i("FlurryAgent", "session started");
	}

	public static void onEndSession(Context context) {
		s_sessionOpen = false;
		Log.i("FlurryAgent", "session ended");
	}
}

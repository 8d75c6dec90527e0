/*
 * Thin static wrappers over FlurryAgent: initialise once with the key, then open a session on each
 * resume and close it on each pause.
 */
package com.torronix.Sheldon;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

public class FlurryHelper {
	static String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

	public static void FlurryInitWithContext(Context pContext)
	{
		FlurryAgent.init(pContext, FLURRY_API_KEY);
	}

	public static void OnResume(Activity pActivity)
	{
		FlurryAgent.onStartSession(pActivity);
	}

	public static void OnPause(Activity pActivity)
	{
		FlurryAgent.onEndSession(pActivity);
	}
}

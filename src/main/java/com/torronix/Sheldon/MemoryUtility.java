package com.torronix.Sheldon;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class MemoryUtility {
	static String TAG = "MemoryUtility";

	/**
	 * Frees what the app holds back only when the system reports low memory.
	 */
	public static void tryClearMemory(Activity pActivity)
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) pActivity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		if(info.lowMemory) {
			System.gc();
			Log.w(TAG, "low memory: garbage collected, " + info.availMem + " bytes available");
		}
	}
}

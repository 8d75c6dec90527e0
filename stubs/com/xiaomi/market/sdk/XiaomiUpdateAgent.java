// Stand-in for Xiaomi's update service: no update server here, so no update is ever found.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class XiaomiUpdateAgent {
	static boolean s_onlyWifi = false;

	public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
		s_onlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (s_onlyWifi && (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)) {
			Log.i("XiaomiUpdateAgent", "not on Wi-Fi: no update check");
		} else {
			Log.i("XiaomiUpdateAgent", "no update found");
		}
	}
}

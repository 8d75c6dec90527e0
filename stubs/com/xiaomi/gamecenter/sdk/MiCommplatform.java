// Stand-in for Xiaomi's game center SDK: keeps the app info it was started with.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
	public static MiAppInfo s_appInfo = null;

	public static void Init(Context context, MiAppInfo appInfo) {
		s_appInfo = appInfo;
	}
}

/*
 * Stores the context and receipt flag, then hands the app id and key from MiConstant to the Xiaomi
 * game SDK through the shared appInfo.
 */
package com.torronix.Sheldon;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiBillHelper {
	public static MiAppInfo appInfo = new MiAppInfo();
	static final int kPurchase = 1;
	static boolean mVerifyReceipt = false;
	static Context s_activity = null;
	static String APP_ID = MiConstant.APP_ID;
	static String APP_KEY = MiConstant.APP_KEY;
	static String TAG = "MiBillHelper";

	public static void Init(Context pActivity, boolean bVerifyReceipt)
	{
		s_activity = pActivity;
		mVerifyReceipt = bVerifyReceipt;
		appInfo.setAppId(APP_ID);
		appInfo.setAppKey(APP_KEY);
		
		// Must come after both setters, because appInfo is passed to the SDK with whatever id and
		// key it holds at this point.
		MiCommplatform.Init(s_activity, appInfo);
	}
}

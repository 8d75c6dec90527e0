/*
 * Static helpers that read manifest meta-data, map the SIM operator to a carrier type, detect
 * tablets and MIUI, and pass an opened URL to native code on the GL thread.
 */
package com.torronix.Sheldon;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class Utilities {
	/**
	 * The manifest meta-data string for key, or "" where there is none.
	 */
	static String getMetaString(Context pContext, String key)
	{
		String str = MyApplication.getMetaData(pContext, key);
		return str == null ? "" : str;
	}

	/**
	 * Maps the SIM's operator code (MCC+MNC) to MiConstant's China Mobile, Unicom or Telecom type.
	 */
	static int getSimOperatorType()
	{
		TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator gives MCC+MNC, e.g. "46001" maps to ChannelType_CU. An empty or foreign
		// code such as "31026" falls to None, and a null would throw from the string switch.
		switch(tm.getSimOperator()) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return MiConstant.ChannelType_CM;
		case "46001": case "46006": case "46009":
			return MiConstant.ChannelType_CU;
		case "46003": case "46005": case "46011":
			return MiConstant.ChannelType_CT;
		default:
			return MiConstant.ChannelType_None;
		}
	}

	static boolean isTablet()
	{
		// Masking keeps only the size bits, so LARGE and XLARGE count as tablets and SMALL and
		// NORMAL don't.
		int size = MyApplication.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	static boolean isMIUI()
	{
		try {
			// android.os.SystemProperties is not public SDK API, so it is reached by reflection. A
			// non-empty MIUI version name means MIUI, and any reflection failure gives false.
			return !TextUtils.isEmpty((String) Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name"));
		} catch (Exception e) {
			return false;
		}
	}

	private static native void onOpenWithURLNative(String url);
	static void onOpenWithURL(final String url)
	{
		// Posted to the engine's GL thread instead of being called on the caller's thread.
		Sheldon.getInstance().runOnGLThread(new Runnable(){
			@Override
			public void run() {
				onOpenWithURLNative(url);
			}
		});
	}
}

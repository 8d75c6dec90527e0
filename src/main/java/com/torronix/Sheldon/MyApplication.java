/*
 * At process start, resolves the channel and starts the Unicom payment SDK when the channel,
 * permission and SIM allow it, then starts Flurry and Crashlytics. It keeps itself in a static so
 * that getMetaData(key) can read manifest meta-data without a context.
 */
package com.torronix.Sheldon;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.unicom.dcLoader.Utils;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends MultiDexApplication {
	static MyApplication s_application = null;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		s_application = this;
		
		// Runs before the channel checks below and before any activity starts, so every later
		// ChannelHelper query sees the resolved value.
		ChannelHelper.InitChannel(this);
		
		if(ChannelHelper.getChannelType() != ChannelHelper.ChannelType.Default) {
			int havePermission = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
			// 检查权限
			if (havePermission == PackageManager.PERMISSION_GRANTED) {
				// The Unicom SDK is started only when READ_PHONE_STATE is granted and the SIM is
				// Unicom's. Any exception it throws is swallowed, and initCU runs only from its
				// result callback.
				if(Utilities.getSimOperatorType() == MiConstant.ChannelType_CU) {
					try{
						Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
							@Override
							public void PayResult(String arg0, int arg1, int arg2, String arg3) {
								SMSBillHelper.initCU(MyApplication.this);
							}
						});
					}catch(Exception e){
						
					}
				}
			}
		}
		
		FlurryHelper.FlurryInitWithContext(getApplicationContext());
        
		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
		switch (ChannelHelper.getChannelType()) {
		case Default:
			break;                               
		case Dev:
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	
	public static MyApplication getInstance()
	{
		return s_application;
	}

	/**
	 * Valid only after onCreate has stored s_application.
	 */
	public static String getMetaData(String key) {
		return getMetaData(s_application, key);
	}

	/**
	 * Any failure is swallowed and returns "", such as a failed package lookup or a null metaData
	 * when the manifest declares none. A key that is absent yields null from getString.
	 */
	static String getMetaData(Context context, String key) {
		String result = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			result = appInfo.metaData.getString(key);
		} catch (Exception e) {

		}

		return result;

	}

}

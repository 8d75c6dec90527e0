/*
 * Init builds one WeChat API object from the manifest's WECHAT_APPID and registers it;
 * GetApiInstance returns null until Init runs. LoginFailed posts its native call to the GL thread.
 */
package com.torronix.Sheldon;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXHelper {
	static IWXAPI s_api = null;

	public static void Init(Activity pActivity)
	{
		String appId = Utilities.getMetaString(pActivity, "WECHAT_APPID");
		s_api = WXAPIFactory.createWXAPI(pActivity, appId);
		s_api.registerApp(appId);
	}

	public static IWXAPI GetApiInstance()
	{
		return s_api;
	}

	private static native void LoginFailedNative();
	public static void LoginFailed()
	{
		Sheldon.getInstance().runOnGLThread(new Runnable(){
			@Override
			public void run() {
				LoginFailedNative();
			}
		});
	}
}

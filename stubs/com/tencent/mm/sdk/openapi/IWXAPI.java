// Stand-in for the WeChat SDK's API (a sign-in and payment service, not rebuilt): the members the game calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);
	boolean isWXAppInstalled();
	boolean isWXAppSupportAPI();
	boolean sendReq(BaseReq req);
	void handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Stand-in for the app info of Xiaomi's game center SDK.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	public String appId, appKey;

	public void setAppId(String id) {
		appId = id;
	}

	public void setAppKey(String key) {
		appKey = key;
	}
}

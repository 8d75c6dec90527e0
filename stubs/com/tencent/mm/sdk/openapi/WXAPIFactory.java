// Stand-in for the WeChat SDK's factory: WeChat is its package on the device; requests and replies travel as intent extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.lang.reflect.Field;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean isWXAppSupportAPI() {
				// Equal to isWXAppInstalled here; the real SDK also checks that the installed
				// WeChat version supports its open API.
				return isWXAppInstalled();
			}

			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(WECHAT_PACKAGE);
				try {
					for (Field field : req.getClass().getFields()) {
						intent.putExtra(field.getName(), (String) field.get(req));
					}
				} catch (IllegalAccessException e) {
					return false;
				}
				context.startActivity(intent);
				return true;
			}

			public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ERR_COMM);
				handler.onResp(resp);
			}
		};
	}
}

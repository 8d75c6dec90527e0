package com.torronix.Sheldon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.torronix.Sheldon.Sheldon;
import com.torronix.Sheldon.WXHelper;

/**
 * WeChat starts this activity with a pay result; it brings Sheldon back with the result as extras.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WXHelper.GetApiInstance().handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp)
	{
		Intent intent = new Intent(this, Sheldon.class);
		intent.putExtra("fromActivity", "WXPayEntryActivity");
		intent.putExtra("respCode", resp.errCode);
		startActivity(intent);
		finish();
	}
}

/*
 * Hosts the cocos2d-x game and bridges it to platform services. onCreate sets up the Xiaomi update
 * check, WeChat and IAP. onResume reads result extras left by the WeChat activities and reports
 * pay and login outcomes to native code. URIs from the launching intent or later intents are
 * passed on to Utilities, and the static helpers the game calls reach the live activity through
 * self and s_sheldon.
 */
package com.torronix.Sheldon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import cn.cmgame.billing.api.GameInterface;

import com.torronix.Sheldon.wxapi.WXPaySignGen;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Sheldon extends Cocos2dxActivity{
	
	private static Sheldon self;
	private static final String[] permissions = {
        "android.permission.CALL_PHONE"
	};
	private static Handler sHandler;
	private static Sheldon s_sheldon = null;
	static {	
		System.loadLibrary("crystax");
		System.loadLibrary("c++_shared");
		System.loadLibrary("cocos2dcpp");
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Sheldon.self = this;

		if(ChannelHelper.getChannelType()==ChannelHelper.ChannelType.Dev)
		{
			XiaomiUpdateAgent.setCheckUpdateOnlyWifi(true);
			XiaomiUpdateAgent.update(this);
		}

        // Must be set before SheldonIAPHelperMi.Init, which posts to the GL thread through
        // Sheldon.getInstance().
        s_sheldon = this;
		this.supportLightsOutMode();
		Log.e("IsTablet", "" + Utilities.isTablet());
        WXHelper.Init(this);
		SheldonIAPHelperMi.Init(this);

		handleIntent(getIntent());
    }

	public static Sheldon getInstance()
	{
		return s_sheldon;
	}
    
	/**
	 * Hides the system bars now and hides them again 3 seconds after any visibility change, so
	 * bars the user reveals disappear again. Each call replaces the handler and the listener.
	 */
	void supportLightsOutMode()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			 // For 3.0 and above
			this.sHandler = new Handler(); 
			this.sHandler.post(mHideRunnable); 
			View decorView = getWindow().getDecorView(); 
			decorView.setOnSystemUiVisibilityChangeListener( 
					new View.OnSystemUiVisibilityChangeListener() { 
						@Override 
						public void onSystemUiVisibilityChange(int visibility) { 
							sHandler.postDelayed(mHideRunnable, 3000); 
						} 
					}); 
		} 
		}
		
		/**
		 * Chooses flags by API level. KitKat and later add immersive mode, and from Ice Cream
		 * Sandwich the navigation bar is hidden only on devices without a hardware menu key.
		 */
		Runnable mHideRunnable = new Runnable() { 
			@SuppressLint("InlinedApi") @Override 
			public void run() { 
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
				  int flags; 
				  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					 flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE; //API-level 19
				  } else {
				     flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION; //API 1-18
				  }
				  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

					 if (!ViewConfiguration.get(Cocos2dxActivity.getContext()).hasPermanentMenuKey()) { 
						 flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; 
					 } 
				  }
				 getWindow().getDecorView().setSystemUiVisibility(flags); 
			
			  }
		  }
	};
	

	@Override
	protected void onPause() {
		super.onPause();
		FlurryHelper.OnPause(this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		MemoryUtility.tryClearMemory(this);
		FlurryHelper.OnResume(this);
		supportLightsOutMode();

        // Reflects the newest intent, because onNewIntent calls setIntent.
        Intent myIntent = getIntent();
        boolean hasString = myIntent.hasExtra("fromActivity");
        String fromActivity = null;
        if (hasString)
        {
            fromActivity = myIntent.getStringExtra("fromActivity");
        }
        
        
		if( fromActivity != null && fromActivity.equals("WXPayEntryActivity")) {
	        // A missing respCode defaults to -3, which falls through to pay_unknown and reports
	        // nothing.
	        int respCode = myIntent.getIntExtra("respCode", -3);

			Log.e("WXPayEntryActivity", myIntent.getStringExtra("fromActivity"));
			Log.e("WXPayEntryActivity", "" + myIntent.getIntExtra("respCode", -3));

			// Removing the extras keeps a later resume from replaying the same payment result.
			myIntent.removeExtra("fromActivity");
			myIntent.removeExtra("respCode");

	        switch(respCode)
	        {
	        case -1:
	        	Log.e("WXPayEntryActivity", "pay_error");
		        failWXPayJava();
	        	break;
	        case 0:
				Log.e("WXPayEntryActivity", "pay_ok");
		        queryOrder();
	        	break;
	        case -2:
				Log.e("WXPayEntryActivity", "pay_canceled");
		        failWXPayJava();
	        	break;
	        default:
				Log.e("WXPayEntryActivity", "pay_unknown");
	        	break;
	        }
		}
        else
        {
        	// Any resume that does not come from WXPayEntryActivity reports a failed WeChat
        	// payment to native code.
        	if(Sheldon.self != null)
        	{
    	        failWXPayJava();
        	}
        }
        
		Log.e("WXEntryActivity", "fromActivity == null: " + ((fromActivity == null) ? "true" : "false"));
		if (fromActivity != null) {
			Log.e("WXEntryActivity", "fromActivity.equals(\"WXEntryActivity\"): " + (fromActivity.equals("WXEntryActivity") ? "true" : "false"));
		}


		// Likewise, any resume that does not come from WXEntryActivity reports a failed WeChat
		// login.
		if( fromActivity == null || !fromActivity.equals("WXEntryActivity")) {
			Log.e("WXEntryActivity", "Sheldon::onResume");
			WXHelper.LoginFailed();
		}
    }

	void failWXPayJava()  
	{  
		this.runOnGLThread(new Runnable(){  
             
			@Override  
            public void run() {	
				Sheldon.failWXPay(); 
            }  
        });  
	} 
		
	@Override 
    protected void onRestart() {
        super.onRestart();
    }       
	
	@Override 
    protected void onStart() {
        super.onStart();
    }
    
	@Override 
    protected void onStop() {
        super.onStop();
    }
   
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	this.supportLightsOutMode();
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		SheldonIabHelper.onDestroy();
		// Ends the process after cleanup, so no static state carries into the next launch.
		System.exit(0);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Sheldon should create stencil buffer
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Stored so that the onResume that follows reads this intent's extras rather than those of
		// the launching intent.
		setIntent(intent);

		handleIntent(intent);
	}

	/**
	 * Only intents that carry a data URI are passed on, as a string, to Utilities.onOpenWithURL.
	 */
	void handleIntent(Intent intent)
	{
		Uri myURI = intent.getData();
		if (myURI != null){
			String uri = myURI.toString();
			onOpenWithURL(uri);
		}
	}
   
    /**
     * Shows the billing SDK's exit dialog. Confirming ends the process and cancelling does
     * nothing. The log line is written as soon as GameInterface.exit returns, and nothing happens
     * before onCreate.
     */
    public static void exit() {
		if (s_sheldon != null) {
			GameInterface.exit(s_sheldon, new GameInterface.GameExitCallback() {
				public void onConfirmExit() {
					System.exit(0);
				}

				public void onCancelExit() {

				}
			});
			Log.e("MyApplication", "exit success!!!");
		}
	}

	/**
	 * Builds a WeChat PayReq from the prepay id and nonce, taking the app id from manifest
	 * meta-data and the timestamp in whole seconds (12345678 ms gives "12345"). The signature is
	 * computed once appId through timeStamp are set, and extData is assigned afterwards.
	 */
	public static void LaunchWXPay(String prepayid, String noncestr)
 	{
	 	IWXAPI api = WXHelper.GetApiInstance();

	 	PayReq req = new PayReq();

	 	req.appId  = Utilities.getMetaString(self.getApplicationContext(),"WECHAT_APPID");

	 	req.prepayId = prepayid;
	 	req.nonceStr = noncestr;
	 	req.partnerId = "YOUR_WECHAT_PARTNER_ID";
	 	req.packageValue = "Sign=WXPay";
		req.timeStamp = "" + (int)((new Date()).getTime()/1000);
	 
	 	req.sign = WXPaySignGen.sign(req);
	 	req.extData = "WX Pay";

	 	api.sendReq(req);
	}
	 
	 static public boolean isWXAppInstalledAndSupported() {
	 	IWXAPI api = WXHelper.GetApiInstance();
	 	 
	 	boolean isInstalled = api.isWXAppInstalled();
	 	
		// Support is checked only when the app is installed. If either check fails, the native
		// toast is shown before false is returned.
		boolean result = isInstalled && api.isWXAppSupportAPI();

		Log.e("MyApplication", result ? "true" : "false");

		if (!result)
		{
			Log.w("MyApplication", "~~~~~~~~~~~~~~微信客户端未安装，请确认");
			Sheldon.showNoWXToast();
		}

		return result;
	}

    /**
     * Opens a store page only for the Dev and Default channels; an Unknown channel does nothing.
     */
    public static void openAppStore(String googleUri, String httpUri) {

		Log.e("Sheldon", "openAppStore: " + googleUri + ", " + httpUri);

		ChannelHelper.ChannelType ct = ChannelHelper.getChannelType();
		boolean isValidType = ct == (ChannelHelper.ChannelType.Dev) || ct == (ChannelHelper.ChannelType.Default);

		if( isValidType ) {

			String uri = null;

			// MIUI devices open the store link, others the web link
			if (Utilities.isMIUI()) {
				uri = googleUri;
			} else {
				uri = httpUri;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			getInstance().startActivity(intent);
		}

	}

	/**
	 * ACTION_DIAL opens the dialer with the trimmed number filled in and does not place the call.
	 * The result is always true.
	 */
	public static Boolean callPhone(String phoneNumber)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
		self.startActivity(intent);
		return true;
	}

	private static native void failWXPay();
	private static native void queryOrder();
	public static native void showNoWXToast();

	private static void onOpenWithURL(String url)
	{
		Utilities.onOpenWithURL(url);
	}
}

/*
 * Front end for in-app purchases. Init sets up Xiaomi billing, adds SMS billing on channels other
 * than Default, then asks native code to initialize. purchaseSku routes each purchase by billing
 * channel, and results return through wrappers that post each native callback onto the GL thread.
 */
package com.torronix.Sheldon;

import android.app.Activity;
import android.content.Context;

public class SheldonIAPHelperMi {
	static Context s_activity = null;
	public static final boolean mVerifyReceipt = true;
	static String TAG = "SheldonIAPHelperMi"; 
	
	/**
	 * Needs Sheldon.getInstance() to be non-null, which holds when called from Sheldon.onCreate
	 * after s_sheldon is set.
	 */
	public static void Init(Activity pActivity)
	{
		s_activity = pActivity;
		
		MiBillHelper.Init(pActivity, mVerifyReceipt);

		if(ChannelHelper.getChannelType() != ChannelHelper.ChannelType.Default) {
			SMSBillHelper.Init(pActivity, mVerifyReceipt);
		}
		
		Sheldon.getInstance().runOnGLThread(new Runnable(){  
            
			@Override  
           public void run() {
				InitIAP(); 
           }  
       });  
	}
	
	public static native void PurchaseResultNative(String sku, boolean success, boolean cancelled);
	/**
	 * This wrapper and the two after it capture their arguments as finals so the Runnable can pass
	 * them to the native call on the GL thread.
	 */
	public static void PurchaseResult(final String sku, final boolean success, final boolean cancelled)
	{
		Sheldon.getInstance().runOnGLThread(new Runnable(){  
	        
			@Override  
	        public void run() { 
				PurchaseResultNative(sku, success, cancelled);
	        } 
	    });
	}
	
	public static native void IAPVerifyNative(String produceCode, String json);
	public static void IAPVerify(final String produceCode, final String json)
	{
		Sheldon.getInstance().runOnGLThread(new Runnable(){  
	        
			@Override  
	        public void run() { 
				IAPVerifyNative(produceCode, json);
	        }
	    });
	}
	
	public static native void GetIAPFinishedNative(String error);
	public static void GetIAPFinished(final String error)
	{
		Sheldon.getInstance().runOnGLThread(new Runnable(){  
	        @Override  
	        public void run() { 
				GetIAPFinishedNative(error);
	        }
	    });

	}
	
	public static void addSku(String sku)
	{
	}

	/**
	 * On the Default channel, any channel other than Mi fails at once, reported as not cancelled.
	 * On other channels, CM, CU and CT go to SMSBillHelper, while Mi and any other code produce no
	 * result. A null channelType throws when it is unboxed.
	 */
	public static void purchaseSku(String sku, Boolean consumable, Integer channelType)
	{
		if((ChannelHelper.getChannelType() == ChannelHelper.ChannelType.Default) && (channelType != MiConstant.ChannelType_Mi)) {
			PurchaseResult(sku, false, false);
		}
		else {
			if(channelType == MiConstant.ChannelType_Mi) {
				// nothing to do for Mi billing
			} else if(channelType == MiConstant.ChannelType_CM) {
				SMSBillHelper.purchaseSku(sku, consumable, channelType);
			} else if(channelType == MiConstant.ChannelType_CU) {
				SMSBillHelper.purchaseSku(sku, consumable, channelType);
			} else if(channelType == MiConstant.ChannelType_CT) {
				SMSBillHelper.purchaseSku(sku, consumable, channelType);
			}
		}
	}
	
	public static void consumeSku(String productId, String transactionId)
	{
		
	}
	
	/**
	 * Reports the inventory as finished, with an empty error string, without querying anything.
	 */
	public static void queryInventory() {
		Sheldon.getInstance().runOnGLThread(new Runnable()  
        {  
            @Override  
            public void run() {  
				GetIAPFinishedNative("");
            }  
        });  
	}
	
	public static String getSkuPrice(String sku)
	{
		// Every sku gets the same price string, "￥1".
		return "￥" + 1;
	}
	
	private static native void InitIAP();

}

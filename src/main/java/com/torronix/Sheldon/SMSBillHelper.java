/*
 * Sends an SKU purchase to the carrier billing SDK chosen by the channel type and turns that SDK's
 * result code into success and cancelled flags for SheldonIAPHelperMi.PurchaseResult. China Mobile
 * and Telecom purchases pass s_activity, which Init sets. Unicom purchases pass s_cuContext, which
 * initCU sets.
 */
package com.torronix.Sheldon;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;
import cn.ct.billing.TelecomPay;

import com.unicom.dcLoader.Utils;

/**
 * Carrier (SMS) billing, keyed by MiConstant's ChannelType codes. Every answer goes back through
 * SheldonIAPHelperMi.PurchaseResult.
 */
public class SMSBillHelper {
	static Activity s_activity = null;
	static Context s_cuContext = null;

	public static void Init(Activity pActivity, boolean bVerifyReceipt)
	{
		s_activity = pActivity;
		GameInterface.initializeApp(pActivity);
	}

	public static void initCU(Context pContext)
	{
		s_cuContext = pContext;
	}

	public static void purchaseSku(String sku, Boolean consumable, Integer channelType)
	{
		// Switching on an Integer unboxes it, so a null channelType throws NullPointerException. A
		// code that matches none of the three cases starts no billing, so no PurchaseResult
		// follows; the tests' channels 0 and 4 are examples.
		switch(channelType) {
		case MiConstant.ChannelType_CM:
			GameInterface.doBilling(s_activity, sku, new GameInterface.IPayCallback() {
				@Override
				public void onResult(int resultCode, String billingIndex) {
					// BILLING_FAILED gives (false, false), a failure that was not a cancellation;
					// only BILLING_CANCELLED sets the third argument.
					SheldonIAPHelperMi.PurchaseResult(billingIndex, resultCode == GameInterface.BILLING_SUCCESS, resultCode == GameInterface.BILLING_CANCELLED);
				}
			});
			break;
		case MiConstant.ChannelType_CU:
			Utils.getInstances().pay(s_cuContext, sku, new Utils.UnipayPayResultListener() {
				@Override
				public void PayResult(String payCode, int flag, int flag2, String error) {
					// Only flag decides the outcome: SUCCESS gives (true, false) and CANCEL gives
					// (false, true).
					SheldonIAPHelperMi.PurchaseResult(payCode, flag == Utils.SUCCESS, flag == Utils.CANCEL);
				}
			});
			break;
		case MiConstant.ChannelType_CT:
			TelecomPay.pay(s_activity, sku, new TelecomPay.PayListener() {
				@Override
				public void onResult(String sku, int result) {
					SheldonIAPHelperMi.PurchaseResult(sku, result == TelecomPay.SUCCESS, result == TelecomPay.CANCEL);
				}
			});
			break;
		}
	}
}

// Stand-in for China Unicom's billing SDK: init succeeds; a payment answers unpaid unless a test sets s_answer.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static final int SUCCESS = 1, FAILED = 2, CANCEL = 3;
	public static int s_answer = FAILED;
	private static final Utils s_instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return s_instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		listener.PayResult(null, SUCCESS, 0, "");
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, s_answer, 0, "");
	}
}

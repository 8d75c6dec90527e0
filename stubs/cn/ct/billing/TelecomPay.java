// Stand-in for China Telecom's billing: a payment answers unpaid unless a test sets s_answer.
package cn.ct.billing;

import android.app.Activity;

public class TelecomPay {
	public static final int SUCCESS = 1, FAILED = 2, CANCEL = 3;
	public static int s_answer = FAILED;

	public interface PayListener {
		void onResult(String sku, int result);
	}

	public static void pay(Activity activity, String sku, PayListener listener) {
		listener.onResult(sku, s_answer);
	}
}

// Stand-in for China Mobile's game billing SDK: a payment answers unpaid unless a test sets s_answer; exit asks in a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	public static final int BILLING_SUCCESS = 1, BILLING_FAILED = 2, BILLING_CANCELLED = 3;
	public static int s_answer = BILLING_FAILED;
	public static Activity s_activity = null;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		s_activity = activity;
	}

	public static void doBilling(Activity activity, String billingIndex, IPayCallback callback) {
		// Calls back at once with s_answer and never contacts the carrier, whereas the real SDK
		// bills through the carrier before it answers.
		callback.onResult(s_answer, billingIndex);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onConfirmExit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancelExit();
				}
			}).show();
	}
}

package com.torronix.Sheldon;

public class SheldonIabHelper {
	/**
	 * Ends the billing that SheldonIAPHelperMi.Init started by letting go of the activity it keeps.
	 */
	public static void onDestroy()
	{
		SheldonIAPHelperMi.s_activity = null;
		MiBillHelper.s_activity = null;
		SMSBillHelper.s_activity = null;
	}
}

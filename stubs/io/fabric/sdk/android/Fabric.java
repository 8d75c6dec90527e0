// Stand-in for Fabric's crash reporting: keeps the kits it was started with.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static Kit[] s_kits = null;

	public static void with(Context context, Kit... kits) {
		s_kits = kits;
	}
}

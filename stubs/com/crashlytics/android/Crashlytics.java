// Stand-in for the Crashlytics kit.
package com.crashlytics.android;

public class Crashlytics extends io.fabric.sdk.android.Kit {
}

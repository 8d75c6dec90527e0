// Stand-in for the Crashlytics NDK kit.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk extends io.fabric.sdk.android.Kit {
}

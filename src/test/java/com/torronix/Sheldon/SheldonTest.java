/*
 * Robolectric tests that start MyApplication and the Sheldon activity under different CHANNEL
 * meta-data, SIM codes and permissions, then check what reached the stubbed SDKs and the natives
 * log. Each shadow method appends a readable line to natives instead of calling into the engine.
 * The Cocos2dxActivity stub posts runOnGLThread work to the main looper, so posted callbacks
 * appear only after gl() idles it. Stub statics such as s_answer, s_activity and s_cuContext
 * outlive a test, so several tests reset them before or after use.
 */
package com.torronix.Sheldon;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;
import cn.ct.billing.TelecomPay;

import com.flurry.android.FlurryAgent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.torronix.Sheldon.wxapi.*;
import com.unicom.dcLoader.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import exittrap.Exit;
import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;
import java.util.*;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Runs the app from its manifest; the shadows record the calls that reach the game's native code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SheldonTest.ShadowSheldon.class, SheldonTest.ShadowIAP.class, SheldonTest.ShadowUtilities.class, SheldonTest.ShadowWXHelper.class})
public class SheldonTest {
	// Static because the shadow methods are static; entries keep call order so a test can compare
	// whole lists.
	static final List<String> natives = new ArrayList<>();
	Application app = RuntimeEnvironment.getApplication();
	TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	ActivityController<Sheldon> controller;
	Sheldon sheldon;

	// Turns Sheldon's failWXPay, queryOrder and showNoWXToast into name recorders, so the WeChat
	// pay tests can assert on them by name.
	@Implements(Sheldon.class)
	public static class ShadowSheldon extends ShadowActivity {
		@Implementation protected static void failWXPay() { natives.add("failWXPay"); }
		@Implementation protected static void queryOrder() { natives.add("queryOrder"); }
		@Implementation protected static void showNoWXToast() { natives.add("showNoWXToast"); }
	}

	@Implements(SheldonIAPHelperMi.class)
	public static class ShadowIAP {
		@Implementation protected static void InitIAP() { natives.add("InitIAP"); }
		/**
		 * One line per purchase result, e.g. "cu false true" for a cancelled Unicom purchase.
		 */
		@Implementation protected static void PurchaseResultNative(String sku, boolean success, boolean cancelled) { natives.add(sku + " " + success + " " + cancelled); }
		@Implementation protected static void IAPVerifyNative(String code, String json) { natives.add(code + " " + json); }
		@Implementation protected static void GetIAPFinishedNative(String error) { natives.add("finished " + error); }
	}

	@Implements(Utilities.class)
	public static class ShadowUtilities {
		@Implementation protected static void onOpenWithURLNative(String url) { natives.add(url); }
	}

	@Implements(WXHelper.class)
	public static class ShadowWXHelper {
		@Implementation protected static void LoginFailedNative() { natives.add("LoginFailed"); }
	}

	@Before
	public void clearNatives() {
		// natives is static, so without this an earlier test's entries would show in the next one.
		natives.clear();
	}

	/** Starts the app again with the manifest's CHANNEL set to channel. */
	void restart(String channel) {
		// Edits the installed package's meta-data in place, then reruns the application's onCreate
		// so its start-up reads the new CHANNEL with the current SIM and permissions.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL", channel);
		app.onCreate();
	}

	/** Launches Sheldon (null: with the launcher intent). */
	void launch(Intent intent) {
		// setup drives create, start, postCreate, resume and visible, so the activity is fully
		// started before any assertion.
		controller = Robolectric.buildActivity(Sheldon.class, intent).setup();
		sheldon = controller.get();
	}

	/** The native calls so far, once the GL thread has run what was posted to it. */
	static List<String> gl() {
		// Runs every pending posted native call before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return natives;
	}

	static void click(int button) {
		// Presses a button of the newest dialog, then runs what the press posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		gl();
	}

	void installWeChat() {
		// A package entry for com.tencent.mm is all the WXAPIFactory stub checks to treat WeChat
		// as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void appStartReadsTheManifest() {
		assertSame(app, MyApplication.getInstance());
		// Without a restart the manifest's CHANNEL gives Dev, as "dev" and as 2.
		assertEquals(ChannelHelper.ChannelType.Dev, ChannelHelper.getChannelType());
		assertEquals("dev", ChannelHelper.getChannelTypeString());
		assertEquals(2, ChannelHelper.getChannelTypeInt());
		assertEquals("YOUR_WECHAT_APPID", MyApplication.getMetaData("WECHAT_APPID"));
		// A missing key gives null from getMetaData but "" from Utilities.getMetaString.
		assertNull(MyApplication.getMetaData("NONE"));
		assertEquals("", Utilities.getMetaString(app, "NONE"));
		// With no application instance, the one-argument getMetaData is expected to give "" rather
		// than null.
		MyApplication.s_application = null;
		assertEquals("", MyApplication.getMetaData("CHANNEL"));
	}

	@Test
	public void appStartStartsUnicomOnlyForItsSimWithPermission() {
		shadowOf(tm).setSimOperator("46001");
		// Resets the stubs' records so the asserts see this start-up only; 46001 is a Unicom code.
		FlurryAgent.s_started = false;
		Fabric.s_kits = null;
		restart("dev");
		assertTrue(FlurryAgent.s_started);
		assertEquals(2, Fabric.s_kits.length);
		// Without READ_PHONE_STATE, Unicom billing is not set up even on a Unicom SIM.
		assertNull(SMSBillHelper.s_cuContext);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		restart("defaultChannel");
		// The permission alone is not enough on defaultChannel, nor, below, on a China Mobile SIM.
		assertNull(SMSBillHelper.s_cuContext);
		shadowOf(tm).setSimOperator("46000");
		restart("dev");
		assertNull(SMSBillHelper.s_cuContext);
		shadowOf(tm).setSimOperator("46001");
		restart("dev");
		// Only the dev channel, the permission and a Unicom SIM together hand the application to
		// SMSBillHelper.initCU.
		assertSame(app, SMSBillHelper.s_cuContext);
		// Static, so it is cleared to keep it out of later tests.
		SMSBillHelper.s_cuContext = null;
	}

	@Test
	public void simOperatorMapsToCarrier() {
		// Each entry is a SIM code and the expected type number: None -1, China Mobile 1, Unicom
		// 2, Telecom 3; "31026" hits the default case.
		for (String sim : new String[] {"31026:-1", "46007:1", "46009:2", "46011:3"}) {
			shadowOf(tm).setSimOperator(sim.split(":")[0]);
			// The entry doubles as the failure message, and the int is made a string to compare
			// with the split part.
			assertEquals(sim, sim.split(":")[1], "" + Utilities.getSimOperatorType());
		}
	}

	@Test
	public void activityStartOnDev() {
		launch(null);
		assertTrue(shadowOf(sheldon).getContentView() instanceof Cocos2dxGLSurfaceView);
		assertNotEquals(0, sheldon.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
		assertTrue(natives.contains("InitIAP"));
		assertEquals(MiConstant.APP_ID, MiCommplatform.s_appInfo.appId);
		assertEquals(MiConstant.APP_KEY, MiCommplatform.s_appInfo.appKey);
		// Set through SMSBillHelper.Init's initializeApp call, so carrier billing started on dev.
		assertSame(sheldon, GameInterface.s_activity);
		// The update stub logs under this tag whether or not it checks, so any log shows the
		// update was asked for.
		assertFalse(ShadowLog.getLogsForTag("XiaomiUpdateAgent").isEmpty());
	}

	@Test
	public void activityStartOnDefaultSkipsSmsBillingAndUpdate() {
		restart("defaultChannel");
		// Cleared first since an earlier test may have left an activity here; staying null shows
		// initializeApp was not called.
		GameInterface.s_activity = null;
		launch(null);
		assertNull(GameInterface.s_activity);
		assertTrue(ShadowLog.getLogsForTag("XiaomiUpdateAgent").isEmpty());
	}

	@Test
	public void linkReachesTheGame() {
		// A link in the launch intent and one delivered later through newIntent must both reach
		// onOpenWithURLNative; the clear makes the second check exact.
		launch(new Intent(Intent.ACTION_VIEW, Uri.parse("sheldon://a")));
		assertTrue(natives.contains("sheldon://a"));
		natives.clear();
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sheldon://b")));
		assertEquals(asList("sheldon://b"), gl());
	}

	@Test
	public void resumeChecksMemoryAndOpensSession() {
		launch(null);
		assertTrue(ShadowLog.getLogsForTag("MemoryUtility").isEmpty());
		controller.pause();
		assertFalse(FlurryAgent.s_sessionOpen);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.lowMemory = true;
		// With lowMemory reported, the next resume must log once from MemoryUtility.tryClearMemory
		// and reopen the Flurry session closed by the pause.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		controller.resume();
		assertTrue(FlurryAgent.s_sessionOpen);
		assertEquals(1, ShadowLog.getLogsForTag("MemoryUtility").size());
	}

	@Test
	public void openAppStoreByChannelAndDevice() {
		launch(null);
		Sheldon.openAppStore("market://a", "http://b");
		assertEquals("http://b", shadowOf(sheldon).getNextStartedActivity().getDataString());
		// A non-empty MIUI version name makes Utilities.isMIUI true, so the market link is opened
		// instead of the web one.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
		Sheldon.openAppStore("market://a", "http://b");
		assertEquals("market://a", shadowOf(sheldon).getNextStartedActivity().getDataString());
		// With an Unknown channel, no store link is opened at all.
		ChannelHelper.channelType = ChannelHelper.ChannelType.Unknown;
		Sheldon.openAppStore("market://a", "http://b");
		assertNull(shadowOf(sheldon).getNextStartedActivity());
	}

	@Test
	public void callPhoneOpensTheDialer() {
		launch(null);
		// "  123 " is expected to dial tel:123, with the spaces trimmed.
		assertTrue(Sheldon.callPhone("  123 "));
		Intent intent = shadowOf(sheldon).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:123", intent.getDataString());
	}

	@Test
	public void destroyReleasesBillingThenEndsTheProcess() {
		launch(null);
		// Destroy must end the process with status 0, which Exit traps, and the three billing
		// activity references must be cleared.
		assertEquals(Integer.valueOf(0), Exit.of(() -> controller.destroy()));
		assertNull(SheldonIAPHelperMi.s_activity);
		assertNull(MiBillHelper.s_activity);
		assertNull(SMSBillHelper.s_activity);
	}

	@Test
	public void purchaseOnDevGoesToEachCarrier() {
		launch(null);
		natives.clear();
		// Channel codes: 1 China Mobile, 2 Unicom, 3 Telecom; 0 and 4 are other channels, and they
		// add no entry below.
		SheldonIAPHelperMi.purchaseSku("cm", true, 1);
		// Results wait on the GL thread, so nothing shows until gl() idles the looper.
		assertTrue(natives.isEmpty());
		// Each stub answer is set for the next purchase and put back to FAILED after it.
		GameInterface.s_answer = GameInterface.BILLING_SUCCESS;
		SheldonIAPHelperMi.purchaseSku("cm-paid", true, 1);
		GameInterface.s_answer = GameInterface.BILLING_FAILED;
		Utils.s_answer = Utils.CANCEL;
		SheldonIAPHelperMi.purchaseSku("cu", true, 2);
		Utils.s_answer = Utils.FAILED;
		TelecomPay.s_answer = TelecomPay.SUCCESS;
		SheldonIAPHelperMi.purchaseSku("ct", true, 3);
		TelecomPay.s_answer = TelecomPay.FAILED;
		SheldonIAPHelperMi.purchaseSku("mi", true, 0);
		SheldonIAPHelperMi.purchaseSku("other", true, 4);
		// Traced: cm with FAILED gives false false, cm-paid with SUCCESS gives true false, cu with
		// CANCEL gives false true, ct with SUCCESS gives true false.
		assertEquals(asList("cm false false", "cm-paid true false", "cu false true", "ct true false"), gl());
	}

	@Test
	public void purchaseOnDefaultFailsAtOnceForCarriers() {
		restart("defaultChannel");
		launch(null);
		natives.clear();
		Utils.s_answer = Utils.SUCCESS;
		// On defaultChannel a Unicom purchase fails at once, without a cancel, even though the
		// stub would answer SUCCESS.
		SheldonIAPHelperMi.purchaseSku("cu", true, 2);
		Utils.s_answer = Utils.FAILED;
		SheldonIAPHelperMi.purchaseSku("mi", true, 0);
		assertEquals(asList("cu false false"), gl());
	}

	@Test
	public void iapCallbacksReachTheGame() {
		launch(null);
		natives.clear();
		SheldonIAPHelperMi.IAPVerify("code", "{}");
		SheldonIAPHelperMi.GetIAPFinished("error");
		SheldonIAPHelperMi.queryInventory();
		// queryInventory is expected to finish with an empty error string.
		assertEquals(asList("code {}", "finished error", "finished "), gl());
		assertEquals("￥1", SheldonIAPHelperMi.getSkuPrice("gem"));
	}

	@Test
	public void exitAsksFirst() {
		launch(null);
		// exit asks in a dialog instead of ending the process at once.
		Sheldon.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancel closes the dialog and leaves the process running, so Exit.of gives null.
		assertNull(Exit.of(() -> click(AlertDialog.BUTTON_NEGATIVE)));
		assertFalse(dialog.isShowing());
		Sheldon.exit();
		assertEquals(Integer.valueOf(0), Exit.of(() -> click(AlertDialog.BUTTON_POSITIVE)));
	}

	@Test
	public void signMatchesWorkedExample() {
		PayReq req = new PayReq();
		req.appId = "wx1";
		req.nonceStr = "nonce-1";
		req.packageValue = "Sign=WXPay";
		req.partnerId = "1900000109";
		req.prepayId = "prepay-1";
		req.timeStamp = "1412000000";
		// Pins the MD5 of these fields with WXPaySignGen.API_KEY; any change of field order,
		// separators, key or hex case changes it.
		assertEquals("D23FB34B3E03611F39852604A6D99F99", WXPaySignGen.sign(req));
	}

	@Test
	public void launchWXPayHandsSignedRequestToWeChat() throws Exception {
		installWeChat();
		launch(null);
		// The WXAPIFactory stub sends the request as an intent to com.tencent.mm, with each public
		// PayReq field as a string extra.
		Sheldon.LaunchWXPay("prepay-1", "nonce-1");
		Intent intent = shadowOf(sheldon).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getPackage());
		PayReq req = new PayReq();
		// Rebuilds the request from the extras by field name, so the sent sign can be checked
		// against a fresh sign of the same fields.
		for (Field field : PayReq.class.getFields()) {
			field.set(req, intent.getStringExtra(field.getName()));
		}
		assertEquals(asList("YOUR_WECHAT_APPID", "prepay-1", "nonce-1", "YOUR_WECHAT_PARTNER_ID", "Sign=WXPay", "WX Pay", WXPaySignGen.sign(req)),
				asList(req.appId, req.prepayId, req.nonceStr, req.partnerId, req.packageValue, req.extData, req.sign));
		// timeStamp must be the current time in seconds, within one minute.
		assertTrue(Math.abs(Long.parseLong(req.timeStamp) - System.currentTimeMillis() / 1000) < 60);
	}

	@Test
	public void wxAppInstalledOrToast() {
		launch(null);
		natives.clear();
		assertFalse(Sheldon.isWXAppInstalledAndSupported());
		// The toast call shows without idling, so it is made directly.
		assertEquals(asList("showNoWXToast"), natives);
		installWeChat();
		assertTrue(Sheldon.isWXAppInstalledAndSupported());
	}

	@Test
	public void payResultReachesTheGameOnResume() {
		launch(null);
		// 0 is success, -1 an error, -2 a user cancel, and 5 some other code.
		for (int errCode : new int[] {0, -1, -2, 5}) {
			natives.clear();
			// The stub's handleIntent reads errCode, so during create the entry activity starts
			// Sheldon with the result and finishes.
			WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", errCode)).create().get();
			assertTrue(entry.isFinishing());
			controller.pause().newIntent(shadowOf(entry).getNextStartedActivity()).resume();
			// Expected first call: 0 gives queryOrder, 5 gives LoginFailed, -1 and -2 give
			// failWXPay.
			assertEquals(errCode == 0 ? "queryOrder" : errCode == 5 ? "LoginFailed" : "failWXPay", gl().get(0));
		}
		natives.clear();
		// A resume with no new pay intent is expected to give failWXPay and then LoginFailed.
		controller.pause().resume();
		assertEquals(asList("failWXPay", "LoginFailed"), gl());
	}
}

/*
 * Robolectric tests that drive GameSDK through init, login, logout, pay, role info, exit,
 * SDKActivity and cross-thread broadcasts, against the core and update jars the SDK copies and
 * loads. Each test resets the singletons, builds a plain activity and takes GameSDK.defaultSDK().
 * Work that completes later is awaited through StartApp.host, which runs the main looper and opens
 * the activities the SDK starts, until a condition holds or 10 s pass. Listeners write their
 * results as strings into events, so each test checks order and content with one list comparison.
 */
package com.c3733.sdk;

import static com.renribex.lhcs8.yy3733.StartApp.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
	/**
	 * Every listener here records into this list: "init", an error message, a paid amount or a
	 * member id.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity activity;
	private GameSDK sdk;

	@Before
	public void setUp() throws Exception {
		// Clears the GameSDK and GameApi singletons and the login server's closed notice, so no
		// test inherits an initialised core.
		TestSupport.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = GameSDK.defaultSDK();
	}

	/**
	 * Failure records the raw message, so a test can compare the exact text the SDK reported.
	 */
	private final OnInitListener initListener = new OnInitListener() {
		public void initSuccess() {
			events.add("init");
		}

		public void initFailure(String errorMsg) {
			events.add(errorMsg);
		}
	};

	/**
	 * Clearing first means events holds only this init's outcome; host returns false after 10 s,
	 * which is ignored here, so a hang shows up as a failed assertion on events.
	 */
	private void init() throws Exception {
		events.clear();
		sdk.init(activity, initListener);
		host(() -> !events.isEmpty());
	}

	/**
	 * Success records "paid " plus the amount as a double, so 60 becomes "paid 60.0"; cancel
	 * records nothing.
	 */
	private final OnPaymentListener payListener = new OnPaymentListener() {
		public void paySuccess(PaymentInfo paymentInfo) {
			events.add("paid " + paymentInfo.amount);
		}

		public void payError(String errorMsg) {
			events.add(errorMsg);
		}

		public void payCancel() {
		}
	};

	@Test
	public void initCopiesTheJarsAndLoadsTheCoreFromThem() throws Exception {
		init();
		assertEquals(List.of("init"), events);
		// A non-empty update.jar in the libs directory shows init copied the jars out before
		// loading them.
		assertTrue(new File(DexLoader.getLibsDir(activity), "update.jar").length() > 0);
		assertEquals("com.c3733.sdk.core.SDKCore", sdk.core.getClass().getName());
		// A class loader other than the test's shows SDKCore came from the copied jar, not from
		// the test classpath.
		assertNotEquals(getClass().getClassLoader(), sdk.core.getClass().getClassLoader());
		assertEquals("default", sdk.getMetaData().agentid);
	}

	@Test
	public void initErrorsReachInitFailure() throws Exception {
		// This is the shadow's own PackageInfo, so changing requestedPermissions changes what the
		// SDK reads on the next init.
		PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		String[] permissions = info.requestedPermissions;
		// With no permissions declared, init reports the missing RECORD_AUDIO permission as its
		// only event.
		info.requestedPermissions = new String[0];
		init();
		assertEquals(List.of("请在AndroidManifest.xml中配置android.permission.RECORD_AUDIO权限"), events);

		info.requestedPermissions = permissions;
		// Metadata with appid 1 but no agent makes init fail with the missing HS_AGENT message.
		sdk.setMetaData(new MetaData());
		sdk.getMetaData().appid = 1;
		init();
		assertEquals(List.of("未配置HS_AGENT"), events);

		sdk.setMetaData(null);
		File coreJar = new File(DexLoader.getLibsDir(activity), "core.jar");
		long bundled = coreJar.length();
		// core.jar is overwritten with bytes that are not a jar, so loading the core fails.
		try (FileOutputStream out = new FileOutputStream(coreJar)) {
			out.write("not a jar".getBytes());
		}
		init();
		assertEquals(List.of("动态库加载失败"), events);
		// After the failed init the file is as long as the bundled jar again, so init copied
		// core.jar afresh.
		assertEquals(bundled, coreJar.length());
	}

	@Test
	public void loginAskedBeforeInitCompletesSignsInThen() throws Exception {
		// login is called without waiting for init; the expected order below shows init finishes
		// first, then host opens the sign-in screen the core starts.
		sdk.init(activity, initListener);
		sdk.login(activity, new OnLoginListener() {
			public void loginSuccess(LoginCallback loginInfo) {
				events.add(loginInfo.mem_id);
			}

			public void loginError(String errorMsg) {
			}

			public void loginCancel() {
			}
		});
		host(() -> events.size() > 1);
		assertEquals("init", events.get(0));
		assertEquals(sdk.extend("mem_id"), events.get(1));
		// The member id is "guest" plus, in hex, the hash of the device fingerprint and package
		// name.
		assertTrue(events.get(1).startsWith("guest"));

		sdk.registerOnLogoutNotifyListener(() -> events.add("logout"));
		// The listener runs before logout returns, since no host call comes before the assert;
		// afterwards the core holds no member.
		sdk.logout();
		assertEquals("logout", events.get(2));
		assertNull(sdk.extend("mem_id"));
	}

	@Test
	public void payIsRefusedBeforeInitAndUnpaidUntilTheTestSetsPaid() throws Exception {
		// Before init the SDK refuses pay itself and passes the not-initialised message to
		// payError.
		sdk.pay(activity, "6", 60, "gems", "order-1", "role-1", "server-1", payListener);
		assertEquals(List.of("SDK尚未初始化完成"), events);
		init();
		// Unpaid, the core answers with product and money, "gems 6"; after setPaid it succeeds
		// with the game money 60.
		sdk.pay(activity, "6", 60, "gems", "order-1", "role-1", "server-1", payListener);
		TestSupport.setPaid();
		sdk.pay(activity, "6", 60, "gems", "order-1", "role-1", "server-1", payListener);
		assertEquals(List.of("init", "未支付：gems 6", "paid 60.0"), events);
	}

	@Test
	public void roleInfoAndExitReachTheCore() throws Exception {
		init();
		// A null RoleInfo is refused with a toast.
		sdk.submitRoleInfo(null);
		assertEquals("游戏角色信息不能为空", ShadowToast.getTextOfLatestToast());
		RoleInfo role = new RoleInfo();
		sdk.submitRoleInfo(role);
		// extend("role") returns the very object submitRoleInfo was given.
		assertSame(role, sdk.extend("role"));

		// The core calls onExit at once, so events holds "exit" with no host call.
		sdk.exit(activity, new OnExitListener() {
			public void onExit() {
				events.add("exit");
			}

			public void onBackGame() {
			}
		});
		assertEquals(List.of("init", "exit"), events);
	}

	@Test
	public void sdkActivityWithAProxyTheJarLacksToastsFinishesAndStillTakesConfigurationChanges() throws Exception {
		init();
		// proxy_type names a class the core jar lacks, so SDKActivity cannot create its proxy.
		Intent intent = new Intent(activity, SDKActivity.class).putExtra("proxy_type", "com.c3733.sdk.core.Missing");
		ActivityController<SDKActivity> screen = Robolectric.buildActivity(SDKActivity.class, intent).setup();
		// It finishes during setup and toasts the library load failure message, checked at the
		// end.
		assertTrue(screen.get().isFinishing());
		screen.get().registerComponentCallbacks(new ComponentCallbacks() {
			public void onConfigurationChanged(Configuration newConfig) {
				events.add("config"); // told by Activity.onConfigurationChanged, which the framework requires called
			}

			public void onLowMemory() {
			}
		});
		// The change is applied to the finishing activity; it must not throw and must still reach
		// the registered callback.
		screen.configurationChange(new Configuration(screen.get().getResources().getConfiguration()));
		assertEquals(List.of("init", "config"), events);
		assertEquals("动态库加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void broadcastFromAWorkerThreadIsDeliveredOnTheMainLooper() throws Exception {
		List<Context> received = new ArrayList<>();
		// receivers are given the application context, not this activity, as the final assert
		// checks.
		LightBroadcastManager manager = LightBroadcastManager.getInstance();
		manager.init(activity);
		manager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				received.add(context);
			}
		}, new IntentFilter("action.test"));
		Thread worker = new Thread(() -> manager.sendBroadcast(new Intent("action.test")));
		worker.start();
		worker.join();
		// Nothing has arrived after join, so delivery did not happen on the worker; it runs only
		// when the main looper is idled.
		assertTrue(received.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(activity.getApplicationContext()), received);
	}
}

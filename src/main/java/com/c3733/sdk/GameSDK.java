/*
 * GameSDK is a process-wide singleton that passes init, login, pay, role submission, logout, exit
 * and extend calls on to a core object that DexLoader loads at runtime, and it falls back to local
 * behaviour while that core is absent. The init method only prepares state, registers the
 * SdkEventReceiver on LightBroadcastManager, copies the bundled jars and starts the update check.
 * The core is loaded later, when the receiver gets the update-done action and calls loadCore. A
 * login that arrives before the core exists is stored in pendingLogin and loginListener, and the
 * receiver replays it on init success. SdkEventReceiver reads and writes the package-private
 * fields directly.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Process;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.CrashHandler;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.SdkSetupUtil;
import com.c3733.sdk.utils.ToastUtil;

import java.io.File;

public final class GameSDK {
	private static GameSDK instance;
	Context activityContext;
	OnInitListener initListener;
	private MetaData metaData;
	private Context appContext;
	SDKInterface core = null;
	/**
	 * The receiver keeps a reference to this instance, so its broadcast handlers can change
	 * initialized, pendingLogin and the listeners.
	 */
	private BroadcastReceiver receiver = new SdkEventReceiver(this);
	OnLoginListener loginListener;
	OnLogoutNotifyListener logoutListener;
	/**
	 * Only SdkEventReceiver sets this, on the init-success action; init uses it to choose between
	 * first-time setup and reloading the core.
	 */
	boolean initialized = false;
	boolean pendingLogin;

	private GameSDK() {
	}

	/**
	 * Runs on the update-done broadcast, and from init when the SDK is initialized but has no
	 * core. Success is not reported here; it comes later through the init-success broadcast. Only
	 * failures go to the stored initListener, not to any listener passed to a later init call.
	 */
	final void loadCore() {
		core = DexLoader.getInstance().initCore().loadCoreApi(appContext);
		// The existing jars are not overwritten by copyJarsFromAssets, so they must be deleted
		// first; only then does the next load attempt use fresh copies from assets.
		if (core == null) {
			// Core could not be loaded: drop the cached jars and restore the bundled copies
			File updateJar = new File(DexLoader.getLibsDir(appContext) + File.separator + "update.jar");
			File coreJar = new File(DexLoader.getLibsDir(appContext) + File.separator + "core.jar");
			if (updateJar.exists()) {
				updateJar.delete();
			}
			if (coreJar.exists()) {
				coreJar.delete();
			}
			SdkSetupUtil.copyJarsFromAssets(appContext);
			if (initListener != null) {
				initListener.initFailure("动态库加载失败");
			}
			return;
		}

		// If init throws, core stays non-null, so later calls still go to it and will hit its own
		// exception handling.
		try {
			core.init();
		} catch (Exception e) {
			e.printStackTrace();
			if (initListener != null) {
				initListener.initFailure("动态库加载失败");
			}
		}
	}

	/**
	 * Synchronized so that two threads calling this at the same time for the first time still get
	 * one shared instance.
	 */
	public static synchronized GameSDK defaultSDK() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}

	/**
	 * With no core, or when core.exit throws, the listener gets onExit first. After that the
	 * activity is finished and the process killed, but only if the activity is not already
	 * finishing.
	 */
	public final void exit(Activity activity, OnExitListener listener) {
		if (core == null) {
			if (listener != null) {
				listener.onExit();
			}
			if (!activity.isFinishing()) {
				activity.finish();
				Process.killProcess(Process.myPid());
			}
		} else {
			try {
				core.exit(activity, listener);
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onExit();
				}
				if (!activity.isFinishing()) {
					activity.finish();
					Process.killProcess(Process.myPid());
				}
			}
		}
	}

	/**
	 * Returns null both when no core is loaded and when the core throws, so a null result does not
	 * tell the caller which case happened.
	 */
	public final Object extend(String tag, Object... params) {
		if (core == null) {
			return null;
		} else {
			try {
				return core.extend(tag, params);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public final Context getActivityContext() {
		return this.activityContext;
	}

	public final Context getContext() {
		return this.appContext;
	}

	public final MetaData getMetaData() {
		return this.metaData;
	}

	/**
	 * Three cases. If not yet initialized, full setup runs. If initialized without a core,
	 * loadCore reports only to the stored initListener, and the listener passed here is ignored.
	 * If initialized with a core, initSuccess is called at once on the passed listener, or nothing
	 * happens when it is null.
	 */
	public final void init(Activity activity, OnInitListener listener) {
		if (initialized) {
			if (core == null) {
				loadCore();
				return;
			} else if (listener != null) {
				listener.initSuccess();
				return;
			}
		} else {
			// Only the manifest's requested permissions are checked. When RECORD_AUDIO is missing,
			// no state is set up and no receiver is registered.
			if (!SdkSetupUtil.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
				if (listener != null) {
					listener.initFailure("请在AndroidManifest.xml中配置android.permission.RECORD_AUDIO权限");
				}
				return;
			} else {
				activityContext = activity;
				appContext = activity.getApplicationContext();
				initListener = listener;
				pendingLogin = false;
				// Cleared so that calls made before the update check finishes take the fallback
				// paths.
				core = null;
				CrashHandler.getInstance().install(appContext);
				// This init clears every registered receiver, so the registration below must come
				// after it.
				LightBroadcastManager.getInstance().init(activity);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("action.update.done");
				intentFilter.addAction("action.init.success");
				intentFilter.addAction("action.init.failure");
				intentFilter.addAction("action.logout");
				LightBroadcastManager.getInstance().registerReceiver(receiver, intentFilter);
				// The jars are copied before the update check so that DexLoader finds them in the
				// libs dir.
				SdkSetupUtil.copyJarsFromAssets(activity);
				// checkMetaData reports its own failure through SDKUtil.initFailure. The update
				// check starts only when all four config values are present.
				if (SdkSetupUtil.checkMetaData(activity)) {
					DexLoader.getInstance().init(activity).checkSDKUpdate(activity);
				}
			}
		}
	}

	/**
	 * The activity is stored so that SdkEventReceiver can replay the login with it. If login is
	 * called several times before the core loads, only the last listener is kept.
	 */
	public final void login(Activity activity, OnLoginListener listener) {
		if (this.activityContext == null || this.activityContext != activity) {
			this.activityContext = activity;
		}
		if (core == null) {
			pendingLogin = true;
			loginListener = listener;
		} else {
			try {
				core.login(activity, listener);
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.loginError("动态库加载失败");
				}
			}
		}
	}

	public final void logout() {
		if (core == null) {
			return;
		} else {
			try {
				core.logout();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public final void pay(Activity activity, PayParams params, OnPaymentListener listener) {
		if (core == null && listener != null) {
			listener.payError("SDK尚未初始化完成");
			return;
		}

		try {
			core.pay(activity, params, listener);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.payError("动态库加载失败");
			}
		}
	}

	/**
	 * Puts the loose values into a PayParams in the same order and uses the main pay path.
	 */
	public final void pay(Activity activity, String money, double gameMoney, String productName, String orderID, String role, String server, OnPaymentListener listener) {
		pay(activity, new PayParams(money, gameMoney, productName, orderID, role, server), listener);
	}
	
	public final void registerOnLogoutNotifyListener(OnLogoutNotifyListener listener) {
		logoutListener = listener;
	}

	public final void setMetaData(MetaData metaData) {
		this.metaData = metaData;
	}

	/**
	 * Does nothing until the core is loaded. A null roleInfo shows a short toast instead of
	 * reaching the core.
	 */
	public final void submitRoleInfo(RoleInfo roleInfo) {
		if (core == null) {
			return;
		}

		if (roleInfo == null) {
			ToastUtil.showShortToast("游戏角色信息不能为空");
			return;
		}

		try {
			core.submitRoleInfo(roleInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

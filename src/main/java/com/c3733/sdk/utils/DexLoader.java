/*
 * One process-wide loader that builds DexClassLoaders over jars in the app's private libs
 * directory and caches them by name. init must run first, because newLoader needs the application
 * context. initCore must run before loadCoreApi, which reads the cached "core" loader.
 * checkSDKUpdate runs the update class on a new thread; if loading fails, it still broadcasts
 * "action.update.done" so that waiting code carries on. loadProxy reuses a cached loader or
 * creates one.
 */
package com.c3733.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.ProxyActivity;
import com.c3733.sdk.SDKInterface;

import java.io.File;
import java.util.HashMap;

import dalvik.system.DexClassLoader;

/**
 * Loads the SDK's dynamic parts, libs/update.jar and libs/core.jar
 */
public final class DexLoader {
	private static final String UPDATE_CLASS = "com.c3733.sdk.update.UpdateCheck";
	private static final String CORE_CLASS = "com.c3733.sdk.core.SDKCore";
	private static DexLoader instance;
	/**
	 * Keyed by jar name without ".jar"; calling newLoader again for the same name replaces the
	 * entry.
	 */
	private final HashMap<String, DexClassLoader> loaders = new HashMap<>();
	private Context context;

	private DexLoader() {
	}

	public static synchronized DexLoader getInstance() {
		if (instance == null) {
			instance = new DexLoader();
		}
		return instance;
	}

	public static String getLibsDir(Context context) {
		return context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
	}

	public final DexLoader init(Context context) {
		this.context = context.getApplicationContext();
		return this;
	}

	private DexClassLoader newLoader(String name) {
		String libsDir = getLibsDir(context);
		// For "core", this reads <libsDir>/core.jar and writes optimized output to the same
		// directory. The parent is the app's loader, so shared types such as SDKInterface resolve
		// to the app's copy and the casts succeed.
		DexClassLoader loader = new DexClassLoader(libsDir + File.separator + name + ".jar", libsDir, null, context.getClassLoader());
		loaders.put(name, loader);
		return loader;
	}

	// The update check runs on a worker thread and ends by broadcasting "action.update.done"
	public final void checkSDKUpdate(Activity activity) {
		try {
			new Thread((Runnable) newLoader("update").loadClass(UPDATE_CLASS).getDeclaredConstructor().newInstance()).start();
		} catch (Exception e) {
			e.printStackTrace();
			LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.update.done"));
		}
	}

	public final DexLoader initCore() {
		newLoader("core");
		return this;
	}

	public final SDKInterface loadCoreApi(Context context) {
		try {
			// If initCore was never called, get returns null; the resulting NullPointerException
			// is caught, and the method returns null.
			return (SDKInterface) loaders.get("core").loadClass(CORE_CLASS).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final ProxyActivity loadProxy(Activity activity, String loaderName, String proxyType) {
		try {
			// A name loaded before reuses its loader, so repeated proxies from one jar share its
			// classes.
			DexClassLoader loader = loaders.containsKey(loaderName) ? loaders.get(loaderName) : newLoader(loaderName);
			ProxyActivity proxy = (ProxyActivity) loader.loadClass(proxyType).getConstructor(Activity.class).newInstance(activity);
			proxy.loader = loader;
			return proxy;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

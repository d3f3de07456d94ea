/*
 * Base for a screen that receives lifecycle and input callbacks from a hosting Activity. Every
 * method here does nothing, and the boolean handlers return false so that the host treats the
 * event as not consumed. A subclass overrides only the callbacks it needs. DexLoader.loadProxy
 * sets loader to the class loader the subclass was loaded from.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * A screen of the core, hosted by SDKActivity; an event it does not handle goes on to SDKActivity
 */
public class ProxyActivity {
	public AssetManager mAssetManager;
	public Resources mResources;
	public ClassLoader loader;
	/**
	 * The hosting Activity, fixed at construction; subclasses reach the window and context through
	 * it.
	 */
	protected final Activity activity;

	public ProxyActivity(Activity activity) {
		this.activity = activity;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}
}

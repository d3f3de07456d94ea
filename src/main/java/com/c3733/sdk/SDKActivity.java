/*
 * SDKActivity hosts screens written in code that is loaded at runtime. In onCreate it asks
 * DexLoader for a ProxyActivity chosen by the intent extras loader_name and proxy_type, then
 * passes every lifecycle, input and window callback on to it. getAssets, getResources and
 * getClassLoader return the proxy's own objects when these are set, so the loaded code finds its
 * classes and resources through this activity. If no proxy can be built, the activity shows a
 * toast and finishes. Every forwarding method checks proxy for null, so the callbacks that still
 * arrive before finishing go only to the host.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.ToastUtil;

public class SDKActivity extends Activity {

    private ProxyActivity proxy;

    /**
     * The proxy handles the event first; the host dispatch runs only when there is no proxy or the
     * proxy returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (proxy != null && proxy.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    public AssetManager getAssets() {
        if (proxy == null) {
            return super.getAssets();
        }
        // Uses the host's assets when there is no proxy, or when the proxy has no AssetManager of
        // its own.
        return proxy.mAssetManager == null ? super.getAssets() : proxy.mAssetManager;
    }

    /**
     * Returning the proxy's loader makes classes resolved through this activity come from the
     * loaded jar instead of the app's own classes.
     */
    public ClassLoader getClassLoader() {
        if (proxy != null) {
            return proxy.loader == null ? super.getClassLoader() : proxy.loader;
        }
        return super.getClassLoader();
    }

    public Resources getResources() {
        if (proxy == null) {
            return super.getResources();
        }
        return proxy.mResources == null ? super.getResources() : proxy.mResources;
    }

    /**
     * super is not called here, so only the proxy sees activity results.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (proxy != null) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Here super runs before the proxy, unlike onPause, onStop and onDestroy, where the proxy
        // runs first.
        super.onConfigurationChanged(newConfig);
        if (proxy != null) {
            proxy.onConfigurationChanged(newConfig);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String loaderName = getIntent().getStringExtra("loader_name");
        String proxyType = getIntent().getStringExtra("proxy_type");
        // A missing or empty loader_name falls back to "core". proxy_type is passed on as it is
        // and may be null.
        proxy = DexLoader.getInstance().loadProxy(this, TextUtils.isEmpty(loaderName) ? "core" : loaderName,proxyType);
        if (proxy == null) {
            ToastUtil.showShortToast("动态库加载失败");
            finish();
        } else {
            proxy.onCreate(savedInstanceState);
        }
    }

    /**
     * The proxy tears down before the host activity does.
     */
    protected void onDestroy() {
        if (proxy != null) {
            proxy.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A true result from the proxy consumes the key. Otherwise the host handles it, which includes
     * the default back-key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (proxy != null && proxy.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        if (proxy != null) {
            proxy.onPause();
        }
        super.onPause();
    }

    /**
     * The proxy's onResume runs before the host's super.onResume.
     */
    protected void onResume() {
        if (proxy != null) {
            proxy.onResume();
        }
        super.onResume();
    }

    protected void onStart() {
        if (proxy != null) {
            proxy.onStart();
        }
        super.onStart();
    }

    protected void onStop() {
        if (proxy != null) {
            proxy.onStop();
        }
        super.onStop();
    }

    /**
     * A touch reaches the host's handler only when the proxy does not consume it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (proxy != null && proxy.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The proxy is told about window changes before super applies them.
     */
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (proxy != null) {
            proxy.onWindowAttributesChanged(params);
        }
        super.onWindowAttributesChanged(params);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (proxy != null) {
            proxy.onWindowFocusChanged(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}

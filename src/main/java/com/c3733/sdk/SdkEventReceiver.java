/*
 * Handles the four actions that GameSDK registers on LightBroadcastManager, by writing straight
 * into GameSDK's package-private fields. Update done loads the core. Init success marks the SDK
 * initialized, tells the core and the init listener, and replays a stored login. Init failure
 * passes on a message taken from the intent extras, and logout goes to the registered logout
 * listener. Other actions are ignored.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.c3733.sdk.utils.SDKUtil;

final class SdkEventReceiver extends BroadcastReceiver {
    private GameSDK gameSdk;

    SdkEventReceiver(GameSDK sdk) {
        gameSdk = sdk;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.init.success".equals(action)) {
            // Set first, so that any later init call takes the already-initialized branch instead
            // of setting everything up again.
            gameSdk.initialized = true;
            if (gameSdk.core != null) {
                try {
                    // A failure in the core's own completion hook is printed and does not stop the
                    // init listener or the login replay.
                    gameSdk.core.onInitComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (gameSdk.initListener != null) {
                gameSdk.initListener.initSuccess();
            }
            if (gameSdk.pendingLogin) {
                // Replays the login with the activity and listener that GameSDK.login stored while
                // the core was still missing.
                gameSdk.login((Activity) gameSdk.activityContext, gameSdk.loginListener);
                gameSdk.pendingLogin = false;
            }
            return;
        }
        if ("action.init.failure".equals(action)) {
            Bundle bundle = intent.getExtras();
            // The failure text is built by SDKUtil from the broadcast's extras bundle, which may
            // be null.
            String msg = SDKUtil.getInitFailureMessage(bundle);
            Log.i("3733", "init failure:" + msg);
            if (gameSdk.initListener != null) {
                gameSdk.initListener.initFailure(msg);
            }
        } else {
            if ("action.logout".equals(action)) {
                if (gameSdk.logoutListener != null) {
                    gameSdk.logoutListener.onLogout();
                }
                return;
            }
            if ("action.update.done".equals(action)) {
                // The update check has finished, so the core can now be loaded from the libs dir.
                gameSdk.loadCore();
            }
        }
    }
}

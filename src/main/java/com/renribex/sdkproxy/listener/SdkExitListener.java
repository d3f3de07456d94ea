/*
 * Result of the exit prompt: onExit gets the Activity to close, and cancelExit means the game
 * stays open.
 */
package com.renribex.sdkproxy.listener;

import android.app.Activity;

public interface SdkExitListener {
    void onExit(Activity activity);

    void cancelExit();
}

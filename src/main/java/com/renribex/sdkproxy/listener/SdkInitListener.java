/*
 * Called when channel SDK init succeeds; MainActivity starts login from it.
 */
package com.renribex.sdkproxy.listener;

import android.content.Context;

public interface SdkInitListener {
    void onSucceed(Context context);
}

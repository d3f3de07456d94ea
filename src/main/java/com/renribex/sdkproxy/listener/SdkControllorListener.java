/*
 * Hooks that mirror the Activity lifecycle and result callbacks, each taking the Activity
 * concerned. onConfigurationChanged takes no arguments, and onRequestPermissionsResult takes no
 * Activity.
 */
package com.renribex.sdkproxy.listener;

import android.app.Activity;
import android.content.Intent;

public interface SdkControllorListener {
    void onStart(Activity context);

    void onRestart(Activity context);

    void onNewItent(Activity context, Intent intent);

    void onCreate(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

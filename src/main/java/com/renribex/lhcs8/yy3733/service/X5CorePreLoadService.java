/*
 * Starts the QbSdk X5 web core in an IntentService, which handles each delivered intent on its
 * worker thread. On Android O and later, onCreate first moves the service to the foreground with
 * an ongoing notification on its own channel. onHandleIntent then calls initX5Web once for each
 * intent. onDestroy leaves the foreground state on O and later, and calls stopSelf on older
 * versions.
 */
package com.renribex.lhcs8.yy3733.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renribex.lhcs8.yy3733.R;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5CorePreLoadService extends IntentService {
    private static final String TAG = X5CorePreLoadService.class.getSimpleName();

    public X5CorePreLoadService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only O and later get the channel and the foreground call; on older versions the service
        // runs with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getPackageName() + ".service";
            String CHANNEL_NAME = "X5CorePreLoadService";

            // The channel id is the package name plus ".service". Calling
            // createNotificationChannel again with the same id on a later onCreate keeps the
            // existing channel rather than adding a second one.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true).setSmallIcon(R.mipmap.icon)
                    .setContentTitle("启动X5").setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build();
            // The id 2 names the ongoing notification; startForeground requires a nonzero id.
            startForeground(2, notification);
        }
    }

    /**
     * Both hooks are empty, so initX5Environment's completion and its success flag are not acted
     * on here.
     */
    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

        @Override
        public void onViewInitFinished(boolean b) {

        }

        @Override
        public void onCoreInitFinished() {

        }
    };

    /**
     * preInit runs without a callback and only while the TBS core is not yet initialized. The
     * settings map is applied before initX5Environment so that this call uses the speedy class
     * loader and not the dex-loader service.
     */
    private void initX5Web(Context context) {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(context, null);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", false);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(context, preInitCallback);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs off the main thread; IntentService stops the service itself once the last queued
        // intent is handled.
        initX5Web(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
    }
}

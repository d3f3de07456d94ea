package com.renribex.lhcs8.yy3733;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.renribex.server.LoginServer;
import com.renribex.sdkproxy.config.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The app's start in Robolectric, which stands in for the Android host (README: mvn -q test -Dtest=StartApp).
 * It starts the login server stand-in on loopback, points GameConfig at it, opens the launcher activity,
 * does the host's part (the activities and services the app asks for, the main looper) and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = run();
        System.out.println("web view: " + activity.webView.getUrl() + "\ntoast: " + ShadowToast.getTextOfLatestToast());
    }

    public static MainActivity run() throws Exception {
        GameConfig.LOGIN_HOST = "http://127.0.0.1:" + LoginServer.start(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host(() -> activity.webView.getUrl() != null || ShadowToast.getLatestToast() != null);
        return activity;
    }

    // The host's part, until done or 10 s: runs the main looper and opens what the app asks for
    public static boolean host(BooleanSupplier done) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = app.getNextStartedActivity()) != null) {
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            }
            while ((intent = app.getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
            }
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}

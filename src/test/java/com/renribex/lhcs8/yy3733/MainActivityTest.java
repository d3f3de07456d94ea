/*
 * Robolectric tests of the app's start: the launcher activity loading the game page the login
 * server returns after a guest sign-in, and the X5 preload service posting its foreground
 * notification and initialising X5.
 */
package com.renribex.lhcs8.yy3733;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.c3733.sdk.TestSupport;
import com.renribex.lhcs8.yy3733.service.X5CorePreLoadService;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void startLoadsTheGamePageAfterSignIn() throws Exception {
        // run starts the login server on a free loopback port and waits until the web view has a
        // URL or a toast has appeared.
        String url = StartApp.run().webView.getUrl();
        // The login server builds uid as channel "3733", "_" and the guest member id, and a UUID
        // as the access token.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/game/index\\.html\\?gameid=1&uid=3733_guest\\w+&channel=3733&accesstoken=[-\\w]+"));
    }

    @Test
    public void preloadServicePostsItsNotificationAndInitsX5() throws Exception {
        Field initialized = QbSdk.class.getDeclaredField("k"); // what QbSdk.getIsInitX5Environment answers
        initialized.setAccessible(true);
        // Cleared first, so the wait below cannot pass on an earlier test's state.
        initialized.setBoolean(null, false);
        X5CorePreLoadService service = Robolectric.buildService(X5CorePreLoadService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("启动X5", shadowOf(notification).getContentTitle());
        assertEquals(R.mipmap.icon, notification.getSmallIcon().getResId());
        assertEquals(service.getPackageName() + ".service", notification.getChannelId()); // Android 8+ refuses one with none
        // host runs the main looper until X5 reports initialised or 10 s pass; the assert then
        // fails if it never did.
        StartApp.host(QbSdk::getIsInitX5Environment);
        assertTrue(QbSdk.getIsInitX5Environment());
    }
}

/*
 * Robolectric tests of GameApi: setUp inits it with a channel config that Gson parses and waits
 * for its init callback, after which tests sign in and fetch the game page from the login server,
 * pay through the core, report a role and exit. Its calls show up in GameSDK's state, so tests
 * read results back through GameSDK.defaultSDK().extend. Callbacks write AuthEntity objects,
 * result strings, Integer error codes and contexts into one list that each test compares.
 */
package com.renribex.sdkproxy;

import static com.renribex.lhcs8.yy3733.StartApp.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.TestSupport;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.google.gson.Gson;
import com.renribex.sdkproxy.config.GameConfig;
import com.renribex.sdkproxy.entity.AuthEntity;
import com.renribex.sdkproxy.entity.ChanelConfig;
import com.renribex.sdkproxy.entity.PayParam;
import com.renribex.sdkproxy.entity.RoleEntity;
import com.renribex.sdkproxy.listener.SdkExitListener;
import com.renribex.sdkproxy.listener.SdkLoginListener;
import com.renribex.sdkproxy.listener.SdkPayListener;
import com.renribex.server.LoginServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
    /**
     * Holds any callback result: AuthEntity and result string on login, Integer codes on error,
     * "switch" on account change, contexts and pay messages.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private Activity activity;
    private GameApi api;

    private final SdkLoginListener loginListener = new SdkLoginListener() {
        public void onLoginSuccess(AuthEntity entity, String result) {
            events.add(entity);
            events.add(result);
        }

        public void onError(int code) {
            events.add(code);
        }

        public void accoutSwitch() {
            events.add("switch");
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = GameApi.getInstance();
        // Gson reads leniently by default, so the unquoted keys and single-quoted values parse.
        ChanelConfig config = new Gson().fromJson("{appid: 'a1', appkey: 'k1', gameid: '77', cpid: 'c1', channelid: 'yy',"
                + " sdkConfig: {scrren_oritentation: 0, assit_showing: 2}}", ChanelConfig.class);
        // setUp waits on host for this callback, so each test starts with the core up and events
        // holding the activity.
        api.sdkInit(activity, config, (Context context) -> events.add(context));
        host(() -> !events.isEmpty());
    }

    @Test
    public void initPutsTheChannelConfigInGameConfigAndSucceedsOnceTheCoreIsUp() {
        assertEquals(List.of(activity), events);
        assertEquals("a1 k1 77 c1 yy", String.join(" ", GameConfig.APPID, GameConfig.APPKEY, GameConfig.GAMEID, GameConfig.CPID, GameConfig.CHANNEL_ID));
    }

    /**
     * Returns the AuthEntity on success, or null on error, when events holds the Integer code
     * instead.
     */
    private AuthEntity login() throws Exception {
        events.clear();
        api.sdkLogin(activity, loginListener);
        host(() -> !events.isEmpty());
        return events.get(0) instanceof AuthEntity ? (AuthEntity) events.get(0) : null;
    }

    @Test
    public void loginSignsInThenAsksTheLoginServer() throws Exception {
        // start(0) binds a free port and returns it, so LOGIN_HOST points at this run's server.
        GameConfig.LOGIN_HOST = "http://127.0.0.1:" + LoginServer.start(0);
        AuthEntity auth = login();
        String memId = (String) GameSDK.defaultSDK().extend("mem_id");
        // The login server makes uid the channel, "_" and the member id; with no closed notice the
        // game is open.
        assertEquals(List.of("yy_" + memId, "77", "yy", true), List.of(auth.getGameUid(), auth.getGameid(), auth.getChannel(), auth.isOpen()));
        // The result is the server's JSON string: quoted, with each slash written as \/, which is
        // why the pattern expects backslash before each slash.
        assertTrue((String) events.get(1), ((String) events.get(1)).matches("\"http:\\\\/\\\\/127\\.0\\.0\\.1:\\d+\\\\/game.*uid=yy_" + memId + ".*\""));

        // A logout through GameSDK reaches the login listener as an account switch.
        GameSDK.defaultSDK().logout();
        assertEquals("switch", events.get(2));

        LoginServer.closedNotice = ""; // closed, with an empty notice
        auth = login();
        // A set notice adds GankClosesuitCement to the page address, which GameApi reports as
        // closed, with the notice as open content.
        assertFalse(auth.isOpen());
        assertEquals("", auth.getOpenContent());
        LoginServer.closedNotice = null; // open again
        assertTrue(login().isOpen());

        GameConfig.LOGIN_HOST += "/missing"; // the server's 404 page: no game page in it
        login();
        assertEquals(List.of(-1), events);

        // Nothing listens on loopback port 1, so the request cannot connect; this too ends in code
        // -1.
        GameConfig.LOGIN_HOST = "http://127.0.0.1:1";
        login();
        assertEquals(List.of(-1), events);
    }

    @Test
    public void payCarriesTheOrderToTheCoreAndItsAnswerBack() throws Exception {
        SDKInterface core = TestSupport.core();
        List<PayParams> orders = new CopyOnWriteArrayList<>();
        // The proxy records each PayParams given to pay and forwards every call to the real core,
        // so the order GameApi builds can be inspected.
        TestSupport.setCore((SDKInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SDKInterface.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("pay")) {
                        orders.add((PayParams) args[1]);
                    }
                    return method.invoke(core, args);
                }));
        SdkPayListener payListener = new SdkPayListener() {
            public void paySucess() {
                events.add("paid");
            }

            public void payError(String msg) {
                events.add(msg);
            }
        };
        events.clear();
        PayParam param = new PayParam("6.5", "gems", "order-1", "role-1", "server-1");
        api.sdkPayPrice(param, payListener, activity);
        // The real core goes back before setPaid, which looks up the paid field on the core's own
        // class; the proxy class has no such field.
        TestSupport.setCore(core);
        TestSupport.setPaid();
        api.sdkPayPrice(param, payListener, activity);
        // GameApi puts its own failure text before the core's message; success reaches paySucess
        // with no amount.
        assertEquals(List.of("支付失败：未支付：gems 6.5", "paid"), events);
        PayParams order = orders.get(0);
        // The price is kept both as the string "6.5" and as the double 6.5 in gameMoney.
        assertEquals(List.of("6.5", 6.5, "gems", "order-1", "role-1", "server-1"),
                List.of(order.money, order.gameMoney, order.productName, order.orderID, order.role, order.server));
    }

    @Test
    public void reportAndExitReachTheCore() {
        api.sdkReport(activity, new RoleEntity(12, "hero", 3, "s3", 40), 1, 40);
        RoleInfo role = (RoleInfo) GameSDK.defaultSDK().extend("role");
        // RoleEntity's numbers arrive in RoleInfo as strings, and the level 40 as a long.
        assertEquals(List.of("12", "hero", "3", "s3", 40L), List.of(role.roleId, role.roleName, role.serverId, role.serverName, role.roleLevel));

        events.clear();
        api.sdkExit(new SdkExitListener() {
            public void onExit(Activity exiting) {
                events.add(exiting);
            }

            public void cancelExit() {
            }
        }, activity);
        // GameApi hands onExit the activity it was given.
        assertEquals(List.of(activity), events);
    }
}

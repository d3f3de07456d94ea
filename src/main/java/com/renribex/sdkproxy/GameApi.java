/*
 * Connects a game to GameSDK through a single shared GameApi instance. sdkInit must run first. It
 * copies the channel ids into static GameConfig fields, reads the orientation and assist flags,
 * and initializes the SDK. sdkLogin then stores the activity and listener and runs the SDK login.
 * On success it sends the member id and token to a channel login URL, parses the reply into an
 * AuthEntity and passes that to the caller. Role reporting, payment and exit forward to the SDK
 * and relay its callbacks.
 */
package com.renribex.sdkproxy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.renribex.sdkproxy.config.GameConfig;
import com.renribex.sdkproxy.entity.AuthEntity;
import com.renribex.sdkproxy.entity.ChanelConfig;
import com.renribex.sdkproxy.entity.PayParam;
import com.renribex.sdkproxy.entity.RoleEntity;
import com.renribex.sdkproxy.listener.SdkControllorListener;
import com.renribex.sdkproxy.listener.SdkExitListener;
import com.renribex.sdkproxy.listener.SdkInitListener;
import com.renribex.sdkproxy.listener.SdkLoginListener;
import com.renribex.sdkproxy.listener.SdkPayListener;
import com.renribex.sdkproxy.listener.SdkRealNameListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * sdk初始化，登录，上报，支付和退出接口
 */

public class GameApi implements SdkControllorListener {


    /**
     * volatile, so a thread that passes the unlocked check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile GameApi mInstance;

    private boolean assist_show; // 悬浮球显示规则，true可以弹出，false不可以弹出
    private int currentType;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    private static final int REQUEST_CODE = 1;

    private static final int RNA_REQUEST = 2;
    private String costPoint;// 需要上报的支付点
    private boolean screen_landscape; // 横竖屏

    private SdkInitListener mSdkInitListener;

    private SdkLoginListener mSdkLoginListener;

    private SdkPayListener mSdkPayListener;

    private SdkExitListener mSdkExitListener;
    private Context mContext;
    private boolean isFirstActInit = true;
    private Activity mActivity;
    String openContent;
    boolean isOpen = true;
    private RoleInfo roleInfo;
    private long mExitTime = 0L;

    private GameApi() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static GameApi getInstance() {
        if (mInstance == null) {
            synchronized (GameApi.class) {
                if (mInstance == null) {
                    mInstance = new GameApi();
                }
            }
        }
        return mInstance;
    }

    private String accessToken;//用于上报
    private Gson gson;

    /**
     * context is cast to Activity for GameSDK init, so passing any other Context throws
     * ClassCastException. Only success reaches sdkInitListener; an init failure writes a log line
     * and calls no listener.
     */
    public void sdkInit(final Context context, ChanelConfig config, final SdkInitListener sdkInitListener) {
        mSdkInitListener = sdkInitListener;
        mContext = context;
        gson = new Gson();
        loadChanelConfig(config);
        // 初始化
        GameSDK.defaultSDK().init((Activity) context, new OnInitListener() {

            @Override
            public void initSuccess() {
                isFirstActInit = false;
                sdkInitListener.onSucceed(context);
            }

            @Override
            public void initFailure(String errorMsg) {
                Log.e("111", errorMsg);
            }
        });

    }

    /**
     * 获取渠道信息
     */
    private void loadChanelConfig(ChanelConfig config) {

        GameConfig.APPID = config.getAppid();
        GameConfig.APPKEY = config.getAppkey();
        GameConfig.GAMEID = config.getGameid();
        GameConfig.CPID = config.getCpid();
        GameConfig.CHANNEL_ID = config.getChannelid();

        // An orientation of 0 sets screen_landscape; any other value clears it. An assist value of
        // exactly 2 sets assist_show; 0, 1 or 3 clear it.
        if (config.getSdkConfig().getScrren_oritentation() == 0) {
            screen_landscape = true;
        } else {
            screen_landscape = false;
        }

        if (config.getSdkConfig().getAssit_showing() == 2) {
            assist_show = true;
        } else {
            assist_show = false;
        }

    }

    /**
     * 登录接口
     */
    public void sdkLogin(final Activity mActivity, SdkLoginListener mSdkLoginListener) {
        // The activity stored here is used by gameLogin and later by the login reply handler,
        // which runs after this method returns.
        this.mActivity = mActivity;
        this.mSdkLoginListener = mSdkLoginListener;
        this.gameLogin();// 游戏主流程登录
    }

    private void gameLogin() {
        GameSDK.defaultSDK().login(mActivity, new OnLoginListener() {

            @Override
            public void loginSuccess(LoginCallback loginInfo) {
                String mem_id = loginInfo.mem_id;
                String user_token = loginInfo.user_token;

                // 接入渠道主流程
                loadGame(mSdkLoginListener, mem_id, user_token);

                // A logout listener is registered on each successful login. It reports an account
                // switch to the listener that was passed to sdkLogin.
                GameSDK.defaultSDK().registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
                    @Override
                    public void onLogout() {
                        //账号注销回调
                        Log.e("aki", "111");
                        mSdkLoginListener.accoutSwitch();
                    }
                });
            }

            @Override
            public void loginError(String errorMsg) {
                Log.e("Demo", "登录失败：" + errorMsg);
            }

            @Override
            public void loginCancel() {
            }

        });
    }

    /**
     * 开始登录游戏
     *
     * @param sdkLoginListener 登录接口
     * @param memId 会员ID
     * @param userToken 登录口令
     */
    private void loadGame(final SdkLoginListener sdkLoginListener, final String memId, String userToken) {
        // A new OkHttpClient is made for each login. With host H, channel 7, game 5, member m1 and
        // token t1, the URL is H/c/login/7.php?5?mem_id=m1&user_token=t1.
        OkHttpClient client = new OkHttpClient();
        String url = GameConfig.LOGIN_HOST + "/c/login/" + GameConfig.CHANNEL_ID + ".php?"+GameConfig.GAMEID+"?mem_id=" + memId + "&user_token=" + userToken;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        // enqueue runs these callbacks on an OkHttp background thread, so the login listener is
        // called off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports -1, the same code as a reply with no "?".
                sdkLoginListener.onError(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                String[] parts = res.replace("\\/", "/").replace("\"", "").split("\\?");
                if (parts.length < 2) {
                    sdkLoginListener.onError(-1);
                    return;
                }
                String key;
                String uid = "", gameid = "", channel = "";
                // isOpen is reset for each reply because the singleton keeps it between logins.
                // openContent keeps its old value, but it is only read when this reply has set
                // isOpen to false.
                isOpen = true;
                String[] pairs = parts[1].split("&");//形如 gameid=...&uid=...&channel=...
                for (String pair : pairs) {
                    // The key is the text before the first "=". Splitting with limit -1 keeps an
                    // empty value, so "uid=" gives "". A value containing "=" is cut at that sign,
                    // so "uid=a=b" gives "a". A matched key with no "=" at all has no index 1, and
                    // [1] throws ArrayIndexOutOfBoundsException.
                    key = pair.split("=")[0];
                    if (key.equals("uid")) {
                        uid = pair.split("=", -1)[1];
                        GameConfig.UID = uid;
                    } else if (key.equals("gameid")) {
                        gameid = pair.split("=", -1)[1];
                    } else if (key.equals("channel")) {
                        channel = pair.split("=", -1)[1];
                    }

                    if (key.equals("accesstoken")) {
                        accessToken = pair.split("=", -1)[1];
                    }

                    // This key marks the game as closed whatever its value, and its value is kept
                    // as the message that goes into the entity.
                    if (key.equals("GankClosesuitCement")) {
                        isOpen = false;
                        openContent = pair.split("=", -1)[1];
                    }
                }
                // If the reply lacks uid, gameid or channel, that entity field stays "".
                AuthEntity entity = new AuthEntity();
                entity.setGameUid(uid);
                entity.setGameid(gameid);
                entity.setChannel(channel);
                if (!isOpen) {
                    entity.setOpen(false);
                    entity.setOpenContent(openContent);
                } else {
                    entity.setOpen(true);
                }

                // The listener receives both the parsed entity and the raw reply text, which still
                // has its quotes and escaped slashes.
                sdkSideShow(mActivity);
                sdkLoginListener.onLoginSuccess(entity, res);
            }
        });
    }

    private void sdkSideShow(Activity activity) {
    }

    /**
     * 退出接口
     */
    public void sdkExit(final SdkExitListener sdkExitListener, final Activity activity) {
        // The listener is also stored in a field, but the SDK callbacks use the final parameter
        // directly.
        this.mSdkExitListener = sdkExitListener;
        GameSDK.defaultSDK().exit(activity, new OnExitListener() {

            @Override
            public void onExit() {
                sdkExitListener.onExit(activity);
            }

            @Override
            public void onBackGame() {
                sdkExitListener.cancelExit();
            }

        });
    }

    /**
     * 上报接口
     */
    public void sdkReport(final Context context, RoleEntity re, int type, int level) {
        // This local roleInfo hides the field of the same name, so the field is not set. roleLevel
        // goes through a string to Long.parseLong, and createTime is always 1.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.roleId = re.getRoleid() + "";
        roleInfo.roleName = re.getRolename();
        roleInfo.serverId = re.getServerid() + "";
        roleInfo.serverName = re.getServername();
        roleInfo.roleLevel = Long.parseLong(re.getRolelevel() + "");
        roleInfo.createTime = 1;
        GameSDK.defaultSDK().submitRoleInfo(roleInfo);
    }

    /**
     * 支付回调接口
     */
    public void sdkPayPrice(PayParam payParam, final SdkPayListener sdkPayListener, Activity activity) {
        this.mSdkPayListener = sdkPayListener;
        // The money string is parsed first, so a non-numeric amount throws NumberFormatException
        // before pay is called. Both forms go to PayParams; "6.00" is passed along with 6.0.
        double money = Double.parseDouble(payParam.getMoney());
        PayParams payParams = new PayParams(
                payParam.getMoney(), money,
                payParam.getProductname(),        //商品名称
                payParam.getAttach(),    //扩展数据
                payParam.getRoleid(), payParam.getServerid()//服务器ID
        );
        GameSDK.defaultSDK().pay(activity, payParams, new OnPaymentListener() {

            @Override
            public void paySuccess(PaymentInfo paymentInfo) {
                sdkPayListener.paySucess();
            }

            @Override
            public void payError(String errorMsg) {
                Log.e("Demo", "支付失败：" + errorMsg);
                sdkPayListener.payError("支付失败：" + errorMsg);
            }

            @Override
            public void payCancel() {
            }

        });
    }


    public void sdkRealName(Activity mActivity, final SdkRealNameListener mSdkRealNameListener) {


    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void onNewItent(Activity context, Intent intent) {

    }

    @Override
    public void onCreate(Activity context) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onStop(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged() {

    }

    /**
     * The annotation marks this hook for API 23 and up, where runtime permission results are
     * delivered; its body is empty.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}

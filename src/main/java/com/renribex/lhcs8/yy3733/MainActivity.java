/*
 * Launch screen that shows an X5 WebView, starts the channel SDK with settings read from the
 * chanel_config.json asset, and logs in once init succeeds. A successful login either loads the
 * game URL into the WebView or, when the entry is closed, shows the returned notice. A login error
 * shows a toast with its code. Back goes through the SDK's exit flow, and an account switch starts
 * login again with this activity as listener.
 */
package com.renribex.lhcs8.yy3733;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renribex.lhcs8.yy3733.service.X5CorePreLoadService;
import com.renribex.lhcs8.yy3733.util.AndroidBug5497Workaround;
import com.renribex.sdkproxy.GameApi;
import com.renribex.sdkproxy.entity.AuthEntity;
import com.renribex.sdkproxy.entity.ChanelConfig;
import com.renribex.sdkproxy.listener.SdkExitListener;
import com.renribex.sdkproxy.listener.SdkInitListener;
import com.renribex.sdkproxy.listener.SdkLoginListener;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 启动页：渠道SDK初始化、登录，然后在X5 WebView中打开游戏页
 */
public class MainActivity extends Activity implements SdkInitListener, SdkLoginListener, SdkExitListener {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, X5CorePreLoadService.class));
        webView = new WebView(this);
        setContentView(webView);
        AndroidBug5497Workaround.assistActivity(this);
        // If the asset can't be opened or read, the IOException is only printed: init never runs,
        // and no login follows, so the WebView stays empty.
        try (Reader reader = new InputStreamReader(getAssets().open("chanel_config.json"), "UTF-8")) {
            GameApi.getInstance().sdkInit(this, new Gson().fromJson(reader, ChanelConfig.class), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSucceed(Context context) {
        GameApi.getInstance().sdkLogin(this, this);
    }

    @Override
    public void onLoginSuccess(final AuthEntity entity, final String result) {
        // Login callbacks may arrive off the main thread, so the WebView and Toast work is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entity.isOpen()) {
                    // result is parsed as a JSON string value, so its surrounding quotes and
                    // escapes are removed before it is used as the URL.
                    webView.loadUrl(new Gson().fromJson(result, String.class));
                } else {
                    Toast.makeText(MainActivity.this, entity.getOpenContent(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onError(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, "登录失败：" + code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void accoutSwitch() {
        // Runs login again; a success reaches onLoginSuccess and reloads the WebView.
        GameApi.getInstance().sdkLogin(this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; the screen closes only if the SDK later calls onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameApi.getInstance().sdkExit(this, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onExit(Activity activity) {
        // Finishes the Activity the SDK passes back.
        activity.finish();
    }

    @Override
    public void cancelExit() {
    }
}

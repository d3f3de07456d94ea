package com.c3733.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.ProxyActivity;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.UUID;

/**
 * Stand-in for the 3733 SDK's core.jar (a sign-in and billing service), built into
 * assets/c3733/sdk/resource/jars/core.jar. Sign-in makes a guest member of this device and app;
 * billing answers unpaid unless a test's own call sets paid.
 */
public class SDKCore implements SDKInterface {
	static SDKCore current;
	public boolean paid;
	OnLoginListener loginListener;
	String memId;
	RoleInfo role;

	public SDKCore() {
		current = this;
	}

	public void init() {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.init.success"));
	}

	public void onInitComplete() {
	}

	public void login(Activity activity, OnLoginListener listener) {
		loginListener = listener;
		activity.startActivity(new Intent(activity, SDKActivity.class).putExtra("loader_name", "core")
				.putExtra("proxy_type", SignIn.class.getName()));
	}

	public void logout() {
		memId = null;
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.logout"));
	}

	public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
		if (!paid) {
			listener.payError("未支付：" + params.productName + " " + params.money);
			return;
		}
		PaymentInfo info = new PaymentInfo();
		info.amount = params.gameMoney;
		info.msg = "支付成功";
		listener.paySuccess(info);
	}

	public void exit(Activity activity, OnExitListener listener) {
		listener.onExit();
	}

	public Object extend(String tag, Object... params) {
		return "mem_id".equals(tag) ? memId : "role".equals(tag) ? role : null;
	}

	public void submitRoleInfo(RoleInfo roleInfo) {
		role = roleInfo;
	}

	// The sign-in screen: signs in the guest member of this device and app
	public static class SignIn extends ProxyActivity {
		public SignIn(Activity activity) {
			super(activity);
		}

		public void onCreate(Bundle savedInstanceState) {
			LoginCallback callback = new LoginCallback();
			callback.mem_id = current.memId = "guest" + Integer.toHexString((Build.FINGERPRINT + activity.getPackageName()).hashCode());
			callback.user_token = UUID.nameUUIDFromBytes((current.memId + GameSDK.defaultSDK().getMetaData().clientKey
					+ System.currentTimeMillis()).getBytes()).toString();
			current.loginListener.loginSuccess(callback);
			activity.finish();
		}
	}
}

package com.c3733.sdk;

import com.renribex.sdkproxy.GameApi;
import com.renribex.server.LoginServer;

import java.lang.reflect.Field;

public final class TestSupport {
	// GameSDK and GameApi are singletons: each test starts from new ones
	public static void reset() throws Exception {
		// Names must match the private singleton fields; a rename throws NoSuchFieldException.
		for (Field field : new Field[]{GameSDK.class.getDeclaredField("instance"), GameApi.class.getDeclaredField("mInstance")}) {
			field.setAccessible(true);
			field.set(null, null);
		}
		// null means the login server answers open.
		LoginServer.closedNotice = null;
	}

	public static SDKInterface core() {
		return GameSDK.defaultSDK().core;
	}

	public static void setCore(SDKInterface core) {
		GameSDK.defaultSDK().core = core;
	}

	// Only a test's own call makes the billing stand-in answer paid
	public static void setPaid() throws Exception {
		core().getClass().getField("paid").setBoolean(core(), true);
	}
}

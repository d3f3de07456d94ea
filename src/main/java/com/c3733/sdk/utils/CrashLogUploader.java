package com.c3733.sdk.utils;

import android.os.Looper;

/**
 * Started as a crash is handled: tells the player, in the 3 s before the process ends, that the game is closing
 */
final class CrashLogUploader extends Thread {
	CrashLogUploader(CrashHandler handler) {
		super("CrashLogUploader");
	}

	public final void run() {
		Looper.prepare();
		ToastUtil.showShortToast("很抱歉，游戏出现异常，即将退出");
		Looper.loop();
	}
}

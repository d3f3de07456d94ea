/*
 * Replaces the process's default uncaught-exception handler with this singleton and keeps the
 * previous handler. For any non-null throwable it logs the stack trace, starts a CrashLogUploader
 * thread, and writes the trace to sdk_log.txt under external storage. It then waits 3 seconds and
 * kills the process. The previous handler is called only when the throwable is null.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public final void install(Context context) {
		// The old handler must be read before it is replaced; otherwise it could not be reached
		// later.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public final void uncaughtException(Thread thread, Throwable ex) {
		boolean handled = false;
		if (ex != null) {
			Log.e("CrashHandler", "error info", ex);
			String detail = Log.getStackTraceString(ex);
			new CrashLogUploader(this).start();
			// The file is overwritten on each crash, so it holds only the latest trace.
			SdkSetupUtil.writeFile(detail, Environment.getExternalStorageDirectory().getAbsolutePath() + "/sdk_log.txt", false);
			handled = true;
		}

		if (handled) {
			// The uploader thread started above has at most these 3000 ms before the process is
			// killed.
			SystemClock.sleep(3000);
			Process.killProcess(Process.myPid());
			System.exit(1);
		} else if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}

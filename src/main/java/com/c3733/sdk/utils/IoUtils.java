package com.c3733.sdk.utils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
	// Copies a resource of the app, such as a bundled jar, to a file
	public static void copyResourceToFile(String resource, String path) {
		try (InputStream in = IoUtils.class.getResourceAsStream(resource); OutputStream out = new FileOutputStream(path)) {
			byte[] buff = new byte[8192];
			int len;
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

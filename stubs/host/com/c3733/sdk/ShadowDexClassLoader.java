package com.c3733.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Robolectric host: ART reads dex, and Robolectric's BaseDexClassLoader reads nothing; this shadow loads a jar's classes instead.
 */
@Implements(dalvik.system.BaseDexClassLoader.class)
public class ShadowDexClassLoader {
	private URLClassLoader jar;

	@Implementation
	protected void __constructor__(String dexPath, File optimizedDirectory, String librarySearchPath, ClassLoader parent)
			throws MalformedURLException {
		jar = new URLClassLoader(new URL[]{new File(dexPath).toURI().toURL()}, parent);
	}

	@Implementation
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		return jar.loadClass(name);
	}
}

/*
 * Static setup helpers. They read a stream or a zip entry as text, write text to a file, and work
 * out the four app config values from GameSDK's MetaData or from the manifest meta-data. They also
 * check whether a permission is requested and copy the bundled jars into the libs dir.
 * checkMetaData stores values read from the manifest in GameSDK, so later calls reuse them instead
 * of reading the manifest again.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.entity.MetaData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkSetupUtil {
    /**
     * Reads the whole stream in 2048-byte chunks and decodes it as UTF-8. It returns null for a
     * null stream or on any read error. A non-null stream is closed in every case.
     */
    private static String readStream(InputStream is) {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buff = new byte[2048];
            while (true) {
                int len = is.read(buff);
                if (len == -1) {
                    break;
                } else {
                    bos.write(buff, 0, len);
                }
            }
            return bos.toString("utf-8");
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Scans the entries in order and returns the first one whose name exactly matches
     * targetEntryName, decoded by readStream. It returns null when no entry matches or the zip
     * cannot be opened. The finally block closes the zip on every path.
     */
    public static String readZipEntry(String zipName, String targetEntryName) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipName);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry.getName().equals(targetEntryName)) {
                    return readStream(zipFile.getInputStream(zipEntry));
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e32) {
                    e32.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens fileName in overwrite mode and writes the message using the platform default charset.
     * Exceptions are printed and not thrown.
     */
    public static void writeFile(String message, String fileName, boolean append) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName, false);
            fos.write(message.getBytes());
            fos.flush();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e4) {

                }
            }
            throw th;
        }
    }

    /**
     * All four values come from the MetaData already set on GameSDK when there is one; otherwise
     * they come from the manifest keys HS_APPID, HS_AGENT, HS_CLIENTID and HS_CLIENTKEY. A value
     * of 0 or null counts as missing. The values are checked in that order, and only the first
     * missing one is reported. Example: a manifest with HS_APPID set to 1001 but no HS_AGENT gives
     * agentid null, so initFailure names HS_AGENT and the method returns false.
     */
    public static boolean checkMetaData(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            Bundle bundle = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            MetaData metaData = GameSDK.defaultSDK().getMetaData();
            // When there is no MetaData and no manifest bundle either, the defaults are 0 and
            // null, so the first check below fails.
            int appid = metaData == null ? bundle == null ? 0 : bundle.getInt("HS_APPID") : metaData.appid;
            String agentid = metaData == null ? bundle == null ? null : bundle.getString("HS_AGENT") : metaData.agentid;
            int clientId = metaData == null ? bundle == null ? 0 : bundle.getInt("HS_CLIENTID") : metaData.clientId;
            String clientKey = metaData == null ? bundle == null ? null : bundle.getString("HS_CLIENTKEY") : metaData.clientKey;
            if (appid == 0) {
                SDKUtil.initFailure("未配置HS_APPID");
                return false;
            } else if (agentid == null) {
                SDKUtil.initFailure("未配置HS_AGENT");
                return false;
            } else if (clientId == 0) {
                SDKUtil.initFailure("未配置HS_CLIENTID");
                return false;
            } else if (clientKey == null) {
                SDKUtil.initFailure("未配置HS_CLIENTKEY");
                return false;
            } else {
                // Only values read from the manifest are stored, so a MetaData the game set itself
                // is never replaced.
                if (metaData == null) {
                    MetaData newMetaData = new MetaData();
                    newMetaData.appid = appid;
                    newMetaData.agentid = agentid;
                    newMetaData.clientId = clientId;
                    newMetaData.clientKey = clientKey;
                    GameSDK.defaultSDK().setMetaData(newMetaData);
                }
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            SDKUtil.initFailure("读取配置信息失败");
            return false;
        }
    }

    /**
     * Looks only at the permissions the manifest requests, not at whether they were granted. It
     * returns true when the package info cannot be read, so init is not blocked in that case.
     */
    public static boolean hasPermission(Context context, String permissionName) {
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions == null) {
                return false;
            }
            for (String permission : requestedPermissions) {
                if (permission.equals(permissionName)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    // Copies the bundled jars into the libs dir when they are missing there
    public static void copyJarsFromAssets(Context context) {
        // Jars already in the libs dir are left as they are. This is why loadCore deletes them
        // before calling this to force fresh copies.
        File file = new File(DexLoader.getLibsDir(context) + File.separator + "update.jar");
        if (!file.exists()) {
            IoUtils.copyResourceToFile("/assets/c3733/sdk/resource/jars/update.jar", file.getAbsolutePath());
        }
        file = new File(DexLoader.getLibsDir(context) + File.separator + "core.jar");
        if (!file.exists()) {
            IoUtils.copyResourceToFile("/assets/c3733/sdk/resource/jars/core.jar", file.getAbsolutePath());
        }
    }
}

/*
 * Reads typed values from the meta-data entries of the app's own manifest, found through the
 * package name of the given Activity. Each getter reloads the ApplicationInfo with GET_META_DATA.
 * Any exception is caught and printed, and the getter then returns a default: false, 0, 0 or an
 * empty string.
 */
package com.kp.base.sdk.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class KPCombineMetaDataUtil {
    public static boolean getAppBool(Activity context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getBoolean already yields false for an absent key. A manifest with no
            // meta-data leaves metaData null, and the resulting exception also ends in false.
            return applicationInfo.metaData.getBoolean(key);
        } catch (Exception pne) {
            pne.printStackTrace();
        }
        return false;
    }

    public static int getAppInt(Activity context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getInt(key);
        } catch (Exception pne) {
            pne.printStackTrace();
        }
        return 0;
    }

    public static long getAppLong(Activity context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest numbers are stored as Integer, which Bundle.getLong would not widen; any
            // Number is widened here.
            return ((Number) applicationInfo.metaData.get(key)).longValue();
        } catch (Exception pne) {
            pne.printStackTrace();
        }
        return 0;
    }

    public static String getAppString(Activity context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An absent key returns null here, not the empty string used on failure.
            return applicationInfo.metaData.getString(key);
        } catch (Exception pne) {
            pne.printStackTrace();
        }
        return "";
    }
}

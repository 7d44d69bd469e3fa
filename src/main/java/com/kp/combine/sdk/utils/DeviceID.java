/*
 * Produces and caches device identifiers, each gated by a permission flag in KPCombineAppData.
 * getDeviceId returns a stored id from preferences; if none is stored, it derives one from the
 * Android ID, or else a random number, a random UUID or a prefixed random-plus-timestamp string,
 * and saves it so later calls return the same value. getOAID returns a stored OAID at once, or
 * starts an asynchronous fetch and returns empty. Both paths send a known OAID through updateOAID,
 * which copies it into the shared app data and the SDK base and records the install event once.
 */
package com.kp.combine.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.UUID;

import garravan.CombineSdkManager;
import garravan.EventRecorder;
import garravan.StatsManager;
import garravan.UserPrefs;

import kpcombines.AppHolder;

import kpcombinedevice.OaidFetcher;
import solsalin.PrefsUtil;

public class DeviceID {

    /**
     * Cache for getAndroidId; an empty or null value means it is read again.
     */
    public static String androidId = "";

    public static String getDeviceId(Context context) {

        String deviceId = PrefsUtil.getPrefString(context, "SharedPreferences_DEVICE_ID", "");

        if (KPStrUtil.checkIsEmpty(deviceId)) {

            try {
                // getAndroidId returns empty when Android ID use is not allowed, which leads to
                // the UUID step below.
                deviceId = getAndroidId(context);
            } catch (Exception e) {
                // Reached only on an exception: a 12-digit random number, e.g. a draw of 0.5 gives
                // 500000000000.
                deviceId = String.valueOf(buildRandom(12));
            }
            if (KPStrUtil.checkIsEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            if (KPStrUtil.checkIsEmpty(deviceId)) {
                deviceId = "uuid" + buildRandom(12) + "t" + KPStrUtil.timestamp10();
            }
            // Saved even when the id comes from a random source, so that random value stays the
            // same across calls.
            PrefsUtil.putPrefString(context, "SharedPreferences_DEVICE_ID", deviceId);

        }

        return deviceId;
    }


    /**
     * Lifts draws below 0.1 into [0.1, 0.2), so while 10^length fits in a long the result has
     * exactly length digits. For length 3, 0.05 becomes 0.15 and gives 150.
     */
    public static long buildRandom(int length) {
        double random = Math.random();
        if (random < 0.1) {
            random = random + 0.1;
        }
        long num = 1;
        for (int i = 0; i < length; i++) {
            num = num * 10;
        }
        return (long) ((random * num));

    }

    public static String getAndroidId(Context context) {
        if (!KPCombineAppData.getInstance().isAllowAndroidID){

            return "";
        }
        if (androidId != null && androidId.length() > 0) return androidId;
        androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        return androidId;
    }


    public static String getOAID(Context context) {

        if (!KPCombineAppData.getInstance().isAllowOAID) return "";
        try {

            // A stored OAID is returned synchronously but still goes through updateOAID, so the
            // app data and the SDK receive it.
            String oaid = PrefsUtil.getPrefString(context, "SharedPreferences_OAID", "");
            if (!KPStrUtil.checkIsEmpty(oaid)) {

                updateOAID(oaid);
                return oaid;
            }
            // Throws when that class is not on the classpath; the catch, which also takes Errors,
            // then skips the fetch and the method returns empty.
            Class.forName("com.bun.miitmdid.core.InfoCode");
            // The fetch reports later through this callback, which stores and applies the value;
            // this call itself still returns empty.
            new OaidFetcher().fetch(context, new KPCommonCallback() {
                @Override
                public void message(String s) {
                    super.message(s);
                    PrefsUtil.putPrefString(context, "SharedPreferences_OAID", s);
                    updateOAID(s);
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return "";
    }


    private static void updateOAID(String oaid) {
        KPCombineAppData.getInstance().oaid = oaid;
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // Forwarded only when the manager reports the setOaid base as present.
        if (!manager.isBaseMissing("setOaid")) {
            manager.sdkBase.setOaid(oaid);
        }
        StatsManager.getInstance();
        EventRecorder recorder = EventRecorder.getInstance();
        // report the install event only once and remember that it was sent
        Context context = AppHolder.getActivity();
        if (!UserPrefs.isInstallRecorded(context)) {
            recorder.recordEvent("install", null);
            // Mode 0 is Context.MODE_PRIVATE; the file name is resolved through PrefsUtil.
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PrefsUtil.resolvePrefsName(context, "SharedPreferences_Record_Install"), 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("SharedPreferences_Record_Install", true);
                editor.apply();
            }
        }
    }
}

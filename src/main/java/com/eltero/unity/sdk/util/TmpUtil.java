/*
 * Helpers tied to UnityPlayer.currentActivity: they read the free and total space of the app's
 * files directory, format a byte count as B/K/M/G text, and request external storage permissions.
 */
package com.eltero.unity.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.text.DecimalFormat;

public class TmpUtil {

    /**
     * Tags the permission request; the activity's onRequestPermissionsResult receives this same
     * code.
     */
    public static int REQUEST_CODE = 2000;

    /**
     * 获取 data/data/<包名>/files/ 目录下可用大小
     */
    public static long getFreeSpace() {
        return UnityPlayer.currentActivity.getFilesDir().getFreeSpace();
    }

    /**
     * 获取 data/data/<包名>/files/ 目录下总大小
     */
    public long getInternalStorageSize() {
        // Instance method, unlike the others; getTotalSpace reports the size of the whole
        // partition holding this directory, not what the app uses.
        File path = UnityPlayer.currentActivity.getFilesDir();
        return path.getTotalSpace();
    }

    /**
     * 单位转换 B K M G
     *
     * @param size 文件大小
     */
    public static String storageSizeConversion(long size) {
        String showText;
        // Always two decimals with no leading zero: 1536 gives 1.50K, 0 gives .00B.
        DecimalFormat df = new DecimalFormat("#.00");
        // Limits are 1024, 1024² and 1024³; anything from 1024³ up stays in G.
        if (size < 1024) {
            //B
            showText = df.format((double) size) + "B";
        } else if (size < 1048576) {
            //K
            showText = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            //M
            showText = df.format((double) size / 1048576) + "M";
        } else {
            //G
            showText = df.format((double) size / 1073741824) + "G";
        }
        return showText;
    }


    public static void requestPermission() {

        Activity mContext = UnityPlayer.currentActivity;

        // Both permissions are requested together if either is missing; the call returns before
        // the user answers.
        if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE);
        }
    }
}

/*
 * Reads and writes single string preferences and picks the file per key. A preferences file named
 * after the key is used if its XML already exists; otherwise a fixed default file is used. Both
 * accessors resolve the name the same way, so a value written to the default file is read back
 * from it.
 */
package solsalin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;

public class PrefsUtil {
    /**
     * 若以传入名称命名的SharedPreferences文件已存在则返回该名称
     * 否则返回默认的SharedPreferences名称
     */
    public static String resolvePrefsName(Context con, String customPrefsName){
        boolean isUseCustom = false;
        String defaultPrefsName = "com.kp.combine.sdk.sharedpreferences";
        try {
            File sp;
            // Both branches point at shared_prefs/<name>.xml under the app's data directory;
            // getDataDir needs API 24, so older versions use the application info's dataDir.
            if (Build.VERSION.SDK_INT >= 24) {
                File spDuplicate = new File(con.getDataDir(), "shared_prefs");
                sp = new File(spDuplicate, customPrefsName + ".xml");
            } else {
                sp = new File(con.getApplicationInfo().dataDir, "shared_prefs/" + customPrefsName + ".xml");
            }
            if (sp.exists()){
                isUseCustom = true;
            }
        }catch (Exception | Error e){
            e.printStackTrace();
        }
        if (isUseCustom){
            return customPrefsName;
        }else{
            return defaultPrefsName;
        }
    }

    /**
     * 获取SharedPreferences的String缓存项
     */
    public static String getPrefString(Context con, String key, String defValue){
        // The key doubles as the file name: key "token" is read from token.xml if that file
        // exists, and otherwise from the default file.
        String prefsName = resolvePrefsName(con, key);
        SharedPreferences sharedPreferences = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String valueStr = "";
        if (sharedPreferences != null) {
            // getString returns defValue when the key is absent; the empty string is returned only
            // if no preferences object was obtained.
            valueStr = sharedPreferences.getString(key, defValue);
        }
        return valueStr;
    }

    /**
     * 存入SharedPreferences的String缓存
     */
    public static void putPrefString(Context con, String key, String value){
        // A write never creates a per-key file, so a key without one always stays in the default
        // file; apply saves in the background.
        String prefsName = resolvePrefsName(con, key);
        SharedPreferences sharedPreferences = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key,value);
            editor.apply();
        }
    }
}

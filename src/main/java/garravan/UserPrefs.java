/*
 * Static helpers over SharedPreferences for SDK state: the SDK domain choice, the logout,
 * privacy-consent and install-recorded flags, and two JSON user lists. Flags read as false when
 * absent. Each user list is stored as a JSON array string through PrefsUtil. Every write reads the
 * whole array, edits it in memory and writes the whole string back. The user-model list is keyed
 * by uid and the account list by account.
 */
package garravan;

import android.content.Context;
import android.content.SharedPreferences;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.utils.KPStrUtil;

import solsalin.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPrefs {

    /**
     * Works only in the CN region. It flips the stored domain between URL_SDK and URL_SDK_ALIAS
     * and is called by EventRecorder after a failed send.
     */
    public static void syncSdkUrl(Context context) {
        if (!KPCombineConstantIn.REGION_CN) {
            return;
        }

        // 同步域名
        String localDomain1 = PrefsUtil.getPrefString(context, "SharedPreferences_Local_Sdk_Url_Combine", "");
        KPCombineLog.i("localDomain1 = " + localDomain1);
        String localDomain2;
        // Empty or URL_SDK gives the alias, and any other value, including the alias, gives
        // URL_SDK. Repeated calls therefore go empty, alias, URL_SDK, alias.
        if (KPStrUtil.isEmpty(localDomain1) || KPCombineConstantIn.URL_SDK.equals(localDomain1)) {
            localDomain2 = KPCombineConstantIn.URL_SDK_ALIAS;
        } else {
            localDomain2 = KPCombineConstantIn.URL_SDK;
        }
        KPCombineLog.i("localDomain2 = " + localDomain2);
        PrefsUtil.putPrefString(context, "SharedPreferences_Local_Sdk_Url_Combine", localDomain2);
    }

    /**
     * 用户是否登出
     */
    public static boolean isUserLoggedOut(Context context) {
        // The file name goes through PrefsUtil.resolvePrefsName, as it does in setUserLoggedOut,
        // so the reader and the writer of this flag resolve to the same file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsUtil.resolvePrefsName(context, "SharedPreferences_User_Logout"), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("SharedPreferences_User_Logout", false);
        } else {
            return false;
        }
    }

    /**
     * 是否初始化隐私
     */
    public static boolean isPrivacyInit(Context context) {
        // Uses the fixed file name without resolvePrefsName, which matches the direct write in
        // PrivacyFlowManager.startPrivacyFlow.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedPreferences_Privacy_Init", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("SharedPreferences_Privacy_Init", false);
        } else {
            return false;
        }
    }

    /**
     * 是否已记录安装数据
     */
    public static boolean isInstallRecorded(Context context) {
        // Uses a resolved file name, as the logout flag does, and reads false until true has been
        // written.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsUtil.resolvePrefsName(context, "SharedPreferences_Record_Install"), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("SharedPreferences_Record_Install", false);
        } else {
            return false;
        }
    }

    /**
     * 设置用户是否登出
     */
    public static void setUserLoggedOut(Context context, boolean isLoggedOut) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsUtil.resolvePrefsName(context, "SharedPreferences_User_Logout"), Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SharedPreferences_User_Logout", isLoggedOut);
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            editor.apply();
        }
    }

    /**
     * Appends the account with KPStrUtil.timestamp10() unless an entry with the same account
     * already exists; existing entries are never updated.
     */
    public static void saveAccountPassword(Context context, KPCombineUserModel userModel) {
        JSONArray jsonArray = new JSONArray();
        String jsonArrStr = PrefsUtil.getPrefString(context, "SharedPreferences_Account_psd_User_Model", "");
        if (jsonArrStr.length() > 0) {
            try {
                // If the stored text cannot be parsed, the array stays empty, and the write at the
                // end then replaces the stored text with this array.
                jsonArray = new JSONArray(jsonArrStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            boolean alreadySaved = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject savedUser = jsonArray.getJSONObject(i);
                // The comparison is case-sensitive; for example, Alice and alice are kept as two
                // entries.
                if (userModel.account.equals(savedUser.optString("account"))) {
                    // 保存过账号，不再重复保存
                    alreadySaved = true;
                    break;
                }
            }
            // Returning here skips the final write, so the stored string stays as it was.
            if (alreadySaved) {
                return;
            }

            // The password is not kept: the login page fills in the account only.
            jsonObject.putOpt("account", userModel.account);
            jsonObject.putOpt("timestamp", KPStrUtil.timestamp10());

            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsUtil.putPrefString(context, "SharedPreferences_Account_psd_User_Model", jsonArray.toString());
    }

    /**
     * Removes the first entry whose uid matches. A uid with no entry leaves the list unchanged,
     * but the list is still written back.
     */
    public static void removeUserModel(Context context, KPCombineUserModel userModel) {
        JSONArray jsonArray = new JSONArray();
        String jsonArrStr = PrefsUtil.getPrefString(context, "SharedPreferences_User_Model", "");
        if (jsonArrStr.length() > 0) {
            try {
                jsonArray = new JSONArray(jsonArrStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject savedUser = jsonArray.getJSONObject(i);
                if (userModel.uid.equals(savedUser.optString("uid"))) {
                    // The loop breaks right after the removal; entries added by saveUserModel have
                    // unique uids, so there is at most one match.
                    jsonArray.remove(i);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsUtil.putPrefString(context, "SharedPreferences_User_Model", jsonArray.toString());
    }

    /**
     * Upserts by uid. A matching entry is updated in place and keeps its position; otherwise a new
     * entry is added at the end. For example, a stored [a] plus saving b gives [a, b], and saving
     * a again updates a's fields without adding an entry.
     */
    public static void saveUserModel(Context context, KPCombineUserModel userModel) {
        JSONArray jsonArray = new JSONArray();
        String jsonArrStr = PrefsUtil.getPrefString(context, "SharedPreferences_User_Model", "");
        if (jsonArrStr.length() > 0) {
            try {
                jsonArray = new JSONArray(jsonArrStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            boolean alreadySaved = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject savedUser = jsonArray.getJSONObject(i);
                if (userModel.uid.equals(savedUser.optString("uid"))) {
                    // 已保存过该用户，更新其信息
                    alreadySaved = true;

                    // putOpt skips null values, so a null field in userModel leaves the previously
                    // saved value in place. loginType is stored as its index.
                    savedUser.putOpt("loginType", userModel.loginType.getIndex());
                    savedUser.putOpt("account", userModel.account);
                    savedUser.putOpt("nickName", userModel.nickName);
                    savedUser.putOpt("token", userModel.token);
                    savedUser.putOpt("timestamp", userModel.timestamp);
                    savedUser.putOpt("ageRange", userModel.ageRange);
                    break;
                }
            }
            if (!alreadySaved) {
                jsonObject.putOpt("loginType", userModel.loginType.getIndex());
                jsonObject.putOpt("uid", userModel.uid);
                jsonObject.putOpt("account", userModel.account);
                jsonObject.putOpt("nickName", userModel.nickName);
                jsonObject.putOpt("token", userModel.token);
                jsonObject.putOpt("timestamp", userModel.timestamp);
                jsonObject.putOpt("ageRange", userModel.ageRange);

                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsUtil.putPrefString(context, "SharedPreferences_User_Model", jsonArray.toString());
    }
}

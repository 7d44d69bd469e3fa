/*
 * Holds the SDK's app, device, login and configuration state in one lazily created singleton,
 * whose public fields other code reads and writes directly. The constructor sets empty strings and
 * defaults. sdkConfig copies settings from a KPCombineConfig and keeps the global CN-region flag
 * in step with the chosen region. init and deviceInfo each fill app and device details once, each
 * guarded by its own flag; init also loads saved accounts from preferences and records the first
 * launch, which initSuccess later clears. Login state moves through setUserModel and resetData,
 * and the static fromHttpUserModel converts a network user using the singleton's age limit.
 */
package com.kp.combine.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombinePermissionCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorAgreementType;
import com.kp.base.sdk.constant.LanviLorChannelType;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.constant.LanviLorNetType;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.mgr.KPCombineGlobalData;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineConfig;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.response.KPCombinePermissionResponse;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.utils.DeviceID;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kpcombines.AppHolder;

import kpcombinecallback.SdkCallback;

import tornetec.UserModel;

import garravan.UserTimestampComparator;
import garravan.UserPrefs;

import solsalin.LanguageHelper;
import solsalin.PrefsUtil;
import solsalin.SignatureUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KPCombineAppData {

    /**
     * Created on the first getInstance call; fromHttpUserModel reads it directly, so the singleton
     * must exist before that method runs.
     */
    private static KPCombineAppData mInstance = null;
    public String appName;
    public String appID;
    public String appKey;
    public String gameVersion;
    public int gameVersionCode;
    public String platform;
    public String platformType;
    public String packageName;
    public String deviceID;
    public String advertisingID;
    public String androidID;
    public String oaid;
    public String systemLang;
    public List<KPCombineUserModel> userHistoryList;
    public LanviLorRegionType region;
    public String countryCode;
    public boolean isLog;
    public boolean isUseFirebaseAnalytics;
    public long firstLaunch;
    public KPCombineAgreementModel agreementModel;
    public boolean isAllowAndroidID;
    public boolean isAllowOAID;
    public LanviLorLanguage language;

    public KPCombineRoleModel roleModel;
    public KPCombineUserModel userModel;
    public boolean isSDKInit;
    public LanviLorChannelType channel;
    public boolean customLogin;
    public boolean isLogin;
    public boolean isLoginUIShow;
    public boolean isInitPrivacy;
    public KPCombineAgreementModel privacyAgreementModel;
    public KPCombineAgreementModel childAgreementModel;
    public KPCombineAgreementModel termsOfServiceAgreementModel;
    public boolean isUseGdt;
    public int orientation;
    public boolean isUseAd;
    public boolean isUseBd;
    public boolean isUseTapDb;
    public boolean isUseSensitive;
    public long payAgeRange;
    public boolean useTapAchievement;
    /**
     * Makes init run only once per instance; it is set before any work starts, so an exception
     * partway through still blocks a second attempt.
     */
    private boolean isInitInfo = false;
    public KPCombinePermissionCallback permissionCallback;
    public KPCombinePrivacyCallback privacyCallback;
    public LanviLorRegionType payRegion;
    public SdkCallback sdkCallback;
    public boolean isPayUseSDKLoading;
    //---------------------------------Apk签名-----------------
    public String apkSign;

    public LanviLorNetType netType = LanviLorNetType.Production;
    public String bdAppId;
    public String fbAppId;
    public String fbLoginProtocolScheme;
    public String fbClientToken;
    public String aliAuthSecret;
    public String fbPermission;
    public String qqAppID;
    public String qqAppKey;
    public String wxAppID;
    public String wxAppKey;
    public String googleClientId;
    public String tapClientId;
    public String tapClientToken;
    public String tapServerUrl;
    public String teDistinctId;

    public String gdtAppId;
    public String gdtSecretKey;
    public boolean userSDKDeleteAccount;
    public boolean needAnti;
    /**
     * Age threshold used by fromHttpUserModel: a user is flagged when their age is below it, so
     * the default -1 flags no one with a non-negative age.
     */
    public int ageLimit = -1;

    public int osSDKVersion;
    public String osVersion;
    public String deviceModel;
    public String manufacturer;
    public String brand;
    public String board;
    public String hardware;

    public boolean isRemainTime = false;
    public boolean isDebug = false;
    public boolean debugFail = false;

    public boolean isUseRetry;
    public int retryMaxTime;
    public List<Integer> retryTimeList;
    public HashMap<String, String> adMap;
    public boolean isUseSingular;
    public String singularKey = "";
    public String singularSecret = "";
    public boolean isSendSandboxOrder = false;



    public String feedbackUrl;
    public String userCenterUrl;

    public String ironSourceAppKey;
    public String ironSourcePlacementName;

    /**
     * Once-only guard for deviceInfo, working like isInitInfo does for init.
     */
    private boolean isInitDeviceInfo = false;


    public KPCombineAntiCallback antiCallback;

    public String privacyUrl;
    public String termsOfServiceUrl;
    public KPCombineChannelConfig adapterConfig;

    public boolean isAppProduction;
    public boolean isShowLoginCloseBtn;

    /**
     * Also writes the static LanguageHelper.language, so translations follow the same setting as
     * this field.
     */
    public void setLanguage(LanviLorLanguage language) {
        this.language = language;
        LanguageHelper.language = language;
    }

    public List<LanviLorLoginType> loginTypes;
    public String sensitiveJsonUrl;

    public int sensitiveCheckType;

    public KPCombineAppData() {
        this.loginTypes = new ArrayList<>();
        this.oaid = "";
        this.androidID = "";
        this.deviceID = "";
        this.advertisingID = "";
        this.isAllowAndroidID = true;
        this.isAllowOAID = true;
        this.isLogin = false;
        this.isRemainTime = false;
        this.isDebug = false;
        this.debugFail = false;
        this.retryTimeList = new ArrayList<>();
        // Starts from LanguageHelper's current language; setLanguage keeps the two aligned after
        // that.
        this.language = LanguageHelper.getLanguage();
        this.cnProducts = new HashMap<>();
        this.adMap = new HashMap<>();
        this.ageLimit = -1;
        this.singularKey = "";
        this.singularSecret = "";
        this.isUseSingular = false;
        this.isSendSandboxOrder = false;
        this.feedbackUrl = "";
        this.userCenterUrl = "";
        this.isUseFirebaseAnalytics = false;
    }

    /**
     * Rebuilds userHistoryList from the JSON array stored under SharedPreferences_User_Model; an
     * empty stored value gives an empty list rather than null.
     */
    public void getHistoryUser(Context context) {
        String userHistory = PrefsUtil.getPrefString(context, "SharedPreferences_User_Model",
                "");
        ArrayList<KPCombineUserModel> userList = new ArrayList<>();
        if (userHistory.length() > 0) {
            try {
                JSONArray userArray = new JSONArray(userHistory);
                for (int i = 0; i < userArray.length(); i++) {
                    JSONObject user = userArray.getJSONObject(i);
                    KPCombineUserModel model = new KPCombineUserModel();
                    // The opt reads tolerate missing keys: an absent number becomes 0 and an
                    // absent string becomes empty, so a partial entry still yields a model.
                    model.loginType = LanviLorLoginType.getEnum(user.optInt("loginType"));
                    model.uid = user.optString("uid");
                    model.account = user.optString("account");
                    model.nickName = user.optString("nickName");
                    model.psd = user.optString("psd");
                    model.token = user.optString("token");
                    model.timestamp = user.optInt("timestamp");
                    model.ageRange = user.optInt("ageRange");
                    userList.add(model);
                    // 取设备存储的用户信息
                }
            } catch (JSONException ex) {
                // A malformed array stops parsing here; entries already read are kept and still
                // sorted below.
                ex.printStackTrace();
            }
        }
        if (userList.size() > 0) {
            // Order is set by UserTimestampComparator; lists of zero or one entry skip the sort.
            Collections.sort(userList, new UserTimestampComparator());
        }
        this.userHistoryList = userList;
    }

    /**
     * Fills app identity, device IDs, system language, saved accounts and first-launch state;
     * later calls on the same instance return at once.
     */
    public void init(Context context) {
        if (isInitInfo) {
            return;
        }
        isInitInfo = true;
        Log.i("KPSDK", "初始化设备信息");
        try {
            // Reads the package info for this app's own package; if that lookup fails, the version
            // falls back to 1.0.0 with code 1.
            this.gameVersion =
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            this.gameVersionCode =
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            this.gameVersion = "1.0.0";
            this.gameVersionCode = 1;
            e.printStackTrace();
        }
        this.platform = "Android";
        this.platformType = "1";
        this.packageName = context.getPackageName();

        // 记录手机设备信息
        this.deviceID = DeviceID.getDeviceId(context);
        this.androidID = DeviceID.getAndroidId(context);

        // 当前系统语言
        this.systemLang = context.getResources().getConfiguration().locale.getLanguage();

        // 读取本地存储账户列表
        getHistoryUser(context);
        countryCode = KPCombineGlobalData.getCountryCode(context);
        // 是否第一次启动
        long hasLaunch = 0;
        // First-launch detection reads a long flag from a preferences file whose name PrefsUtil
        // resolves; a value of 0 or an absent key means this is the first run.
        SharedPreferences sharedPreferences =
            context.getSharedPreferences(
                PrefsUtil.resolvePrefsName(context, "SharedPreferences_Has_Launch"),
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            hasLaunch = sharedPreferences.getLong("SharedPreferences_Has_Launch", 0);
        }
        if (hasLaunch == 0) {
            // Only a first run sets firstLaunch to 1 and stores the flag as 1, so the next start
            // skips this branch; on later runs firstLaunch keeps its prior value (0 for a new
            // instance), and initSuccess resets it to 0.
            this.firstLaunch = 1;
            // 保存
            SharedPreferences preferences =
                context.getSharedPreferences(
                    PrefsUtil.resolvePrefsName(context, "SharedPreferences_Has_Launch"),
                    Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("SharedPreferences_Has_Launch", 1);
                editor.apply();
            }
        }
        // Reset to -1 during init, after the device and account data above.
        payAgeRange = -1;
        this.apkSign = SignatureUtil.getSignatureMd5();
    }

    /**
     * Copies the network user's fields into a new SDK model; a null input returns an empty model
     * instead of null.
     */
    public static KPCombineUserModel fromHttpUserModel(UserModel httpUserModel) {
        KPCombineUserModel userModel = new KPCombineUserModel();
        if (httpUserModel != null) {
            userModel.loginType = httpUserModel.loginType;
            userModel.uid = httpUserModel.uid;
            userModel.account = httpUserModel.account;
            userModel.nickName = httpUserModel.nickName;
            userModel.psd = httpUserModel.psd;
            userModel.token = httpUserModel.token;
            userModel.openId = httpUserModel.openId;
            // antiTrigger always starts false after conversion, whatever the network model held.
            userModel.antiTrigger = false;
            userModel.antiTimestamp = httpUserModel.antiTimestamp;
            userModel.remainTime = httpUserModel.remainTime;
            userModel.ageRange = httpUserModel.ageRange;
            userModel.age = httpUserModel.age;
            userModel.timestamp = httpUserModel.timestamp;
            userModel.isRetention = httpUserModel.isRetention;
            userModel.newUserGame = httpUserModel.newUserGame;
            // Example: with ageLimit 18, age 16 gives true and age 20 gives false; with the
            // default -1, any age of 0 or more gives false.
            userModel.ageLimit = userModel.age < mInstance.ageLimit;
        }
        return userModel;
    }

    public static KPCombineAppData getInstance() {
        if (mInstance == null) {
            mInstance = new KPCombineAppData();
        }
        return mInstance;
    }

    /**
     * Loads the app's display name from its label resource; any failure, such as a label id that
     * cannot be resolved, leaves appName empty.
     */
    public void deviceData(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            this.appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            this.appName = "";
            e.printStackTrace();
        }
    }

    /**
     * Reads OS and hardware fields from Build once; the OAID lookup uses the shared AppHolder
     * context because this method takes no parameter.
     */
    public void deviceInfo(){
        if (isInitDeviceInfo) {
            return;
        }
        isInitDeviceInfo = true;
        DeviceID.getOAID(AppHolder.context);
        this.osVersion = Build.VERSION.RELEASE;
        this.osSDKVersion = Build.VERSION.SDK_INT;
        this.deviceModel = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;
        this.brand = Build.BRAND;
        this.board = Build.BOARD;
        this.hardware = Build.HARDWARE;
    }

    /**
     * Counterpart of setUserModel; it leaves userHistoryList and isLoginUIShow unchanged.
     */
    public void resetData() {
        this.userModel = null;
        this.roleModel = null;
        this.isLogin = false;
        this.isRemainTime = false;
    }

    /**
     * Marks the session as logged in and clears the stored logged-out flag for the current
     * activity.
     */
    public void setUserModel(KPCombineUserModel userModel) {
        this.userModel = userModel;
        this.isLogin = true;
        UserPrefs.setUserLoggedOut(KPUIUtil.getActivity(), false);
    }

    public String getUid() {
        // Returns an empty string when no user is logged in.
        return KPCombineAppData.getInstance().userModel != null ? KPCombineAppData.getInstance().userModel.uid : "";
    }

    public void handlePermissionCallback(List<String> grant) {
        KPCombineAppData appData = KPCombineAppData.getInstance();
        // Does nothing without a registered callback. When it is present, the response always
        // carries SUCCESS.
        if (appData.permissionCallback != null) {
            KPCombinePermissionResponse response = new KPCombinePermissionResponse();
            response.setStatus(KPCombinePermissionResponse.SUCCESS);
            response.grantPermissions = grant;
            appData.permissionCallback.permission(response);
        }
    }

    /**
     * Marks the SDK as initialised and clears the first-launch marker set by init, so firstLaunch
     * reads 1 only until initialisation completes.
     */
    public void initSuccess() {
        this.isSDKInit = true;
        this.firstLaunch = 0;
    }

    public void resetLoginUIData() {
        this.isLoginUIShow = false;
    }

    /**
     * Copies the config values and then fills defaults. A null region is taken from the global
     * REGION_CN flag (CN if set, otherwise HW), while an explicit region rewrites that flag, so
     * isUseAnti and other readers of REGION_CN agree with this.region.
     */
    public void sdkConfig(KPCombineConfig config) {
        this.appID = config.getAppId();
        this.appKey = config.getAppKey();
        this.channel = config.getChannel();
        this.region = config.getRegion();
        this.isDebug = config.getDebug();
        this.orientation = config.getOrientation();
        this.customLogin = config.getCustomLogin();
        this.useTapAchievement = config.getUseTapAchievement();
        this.teDistinctId = config.getTeDistinctId();
        this.netType = config.getNetType();
        if (this.region == null) {
            if (KPCombineConstantIn.REGION_CN) {
                this.region = LanviLorRegionType.CN;
            } else {
                this.region = LanviLorRegionType.HW;
            }
        } else {
            KPCombineConstantIn.REGION_CN = (this.region == LanviLorRegionType.CN);
        }
        // A missing channel defaults to the plain Android channel.
        if (this.channel == null) {
            this.channel = LanviLorChannelType.CHANNEL_Android;
        }
        Log.i("KPSDK", "isDebug:" + this.isDebug);
        // Non-debug mode forces TEST_ONLY off; debug mode leaves whatever value it already had.
        if (!this.isDebug) {
            KPCombineConstantIn.TEST_ONLY = false;
        }
        KPCombineLog.i("TEST_ONLY", "TEST_ONLY:" + KPCombineConstantIn.TEST_ONLY);
        // The config's netType must be non-null here, because getType is called on it.
        KPCombineLog.i("netType", "netType:" + this.netType.getType());
        if (this.isDebug) {
            Log.e("KPCombineLog", "debug 模式");
        }
    }

    /**
     * Product models keyed by string, created empty in the constructor.
     */
    public Map<String, KPCombineProductModel> cnProducts;

    /**
     * Both URLs are replaced on every call, but each agreement model is built only while it is
     * null, so later calls leave its name and URL unchanged. Names are translated in the language
     * that is current at that first call.
     */
    public void setPrivacy(String privacyUrl, String termsOfServiceUrl) {
        this.privacyUrl = privacyUrl;
        this.termsOfServiceUrl = termsOfServiceUrl;
        if (this.termsOfServiceAgreementModel == null) {
            KPCombineAgreementModel termsModel = new KPCombineAgreementModel();
            termsModel.setName(LanguageHelper.translate("kp_login_termsofservice_text"));
            termsModel.setUrl(termsOfServiceUrl);
            termsModel.setType(LanviLorAgreementType.TERMS_OF_SERVICE);
            this.termsOfServiceAgreementModel = termsModel;
        }
        if (this.privacyAgreementModel == null) {
            KPCombineAgreementModel privacyModel = new KPCombineAgreementModel();
            privacyModel.setName(LanguageHelper.translate("kp_login_privacy_text"));
            privacyModel.setUrl(privacyUrl);
            privacyModel.setType(LanviLorAgreementType.PRIVACY_POLICY);
            this.privacyAgreementModel = privacyModel;
        }
    }

    /**
     * Storing a role also reports it through the event manager.
     */
    public void setRoleModel(KPCombineRoleModel roleModel) {
        this.roleModel = roleModel;
        KPCombineEventMgr.getInstance().eventRoleInfo(roleModel);
    }

    /**
     * Both flags are always stored; the key and secret are stored only when Singular is used,
     * otherwise they keep their previous values, which are empty by default.
     */
    public void setSingularData(boolean isUseSingular, boolean isSendSandboxOrder, String singularKey, String singularSecret) {
        this.isUseSingular = isUseSingular;
        this.isSendSandboxOrder = isSendSandboxOrder;
        if (isUseSingular) {
            this.singularKey = singularKey;
            // The secret is passed in masked form; undo the character substitutions
            singularSecret = singularSecret.replace("*", "3");
            String swapped = singularSecret.replace("a", "f");
            singularSecret = swapped.replace("f", "a");
            this.singularSecret = singularSecret;
        }
    }

    /**
     * True only in the CN region when the adapter channel is empty or contains "android" in any
     * letter case; for example CN with channel ANDROID_X gives true and HW gives false.
     * adapterConfig must be set before this runs in the CN region.
     */
    public boolean isUseAnti() {

        if (!KPCombineConstantIn.REGION_CN) {
            return false;
        }
        String channelType = adapterConfig.getChannel();
        if (KPStrUtil.isEmpty(channelType)){
            return true;
        }
        if (channelType.toLowerCase().contains("android")) {
            return true;
        }
        return false;
    }



    /**
     * Logs each saved account; userHistoryList is null until getHistoryUser has run.
     */
    public void logUser() {
        for (KPCombineUserModel user : userHistoryList) {
            Log.i("", user.toString());
        }
    }
}

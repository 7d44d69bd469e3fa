/*
 * Keeps one shared, mutable state object for the SDK, reached through getInstance, which creates
 * it on first use. sdkConfig copies settings from a KPCombineConfig and fills in defaults for
 * region and channel; init records app version, device and locale details, doing so only on its
 * first call. setUserModel, setRoleModel and resetData track the login session. Other code reads
 * and writes the public fields directly, so each value is only as current as the last call that
 * set it.
 */
package com.kp.base.sdk.mgr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorAgreementType;
import com.kp.base.sdk.constant.LanviLorChannelType;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.constant.LanviLorNetType;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineConfig;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK全流程流转数据保存类，单例
 */
public class KPCombineGlobalData {
    private static KPCombineGlobalData mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static KPCombineGlobalData getInstance() {
        if (mInstance == null) {
            mInstance = new KPCombineGlobalData();
        }
        return mInstance;
    }

    /**
     * 初始化SDK配置， TRUE 为初始化成功, flase 初始化失败
     */
    public boolean isSDKInit;
    //=====================================================


    /**
     * 是否调试专用
     */
    public boolean isLog;
    /**
     * 是否隐私权
     */
    public boolean isInitPrivacy;
    /**
     * 是否是 自定义登录
     */
    public boolean customLogin;
    /**
     * 是否存在自己的登录界面
     */
    public boolean isLoginUIShow;

    //=====================================================

    /**
     * 登录是否成功，Token
     */
    public boolean isLogin = false;
    /**
     * Copied from the config in sdkConfig; when false it also forces KPCombineConstantIn.TEST_ONLY
     * off.
     */
    public boolean isDebug = false;
    //自动重试
    public boolean isUseRetry;
    /**
     * 充值重试最大次数
     */
    public int retryMaxTime;
    //=====================================================
    public List<LanviLorLoginType> loginTypes = new ArrayList<>();
    //=====================================================

    public String countryCode;
    /**
     * Filled by init from the Context's package name.
     */
    public String packageName;
    public LanviLorNetType netType;
    /**
     * Starts as CN and changes only through setLanguage or a direct write.
     */
    public LanviLorLanguage language = LanviLorLanguage.CN;
    /**
     * 地区，海外，国内
     */
    public LanviLorRegionType region;
    /**
     * 支付，海外，国内
     */
    public LanviLorRegionType payRegion;
    /**
     * 平台类型
     */
    public LanviLorChannelType channel;
    /**
     * 平台名称
     */
    public String platform;
    /**
     * 是否竖屏显示
     */
    public int orientation;
    /**
     * 是否使用TapDb
     */
    public boolean isUseTapDb;
    /**
     * 是否使用Singular
     */
    public boolean isUseSingular = false;

    /**
     * 是否使用Firebase设置默认采集器
     */
    public boolean isUseFirebaseAnalytics = false;
    /**
     * 是否使用广点通
     */
    public boolean isUseGdt;
    /**
     * 是否使用百度
     */
    public boolean isUseBd;
    /**
     * 是否使用穿山甲
     */
    public boolean isUseAd;
    /**
     * Set by init together with platform.
     */
    public String platformType;

    public boolean userSDKDeleteAccount;

    //=====================================================
    public String tapClientId;
    public String tapClientToken;
    public String tapServerUrl;

    public String fbAppId;//facebook.android.app_id
    public String fbClientToken;// facebook.client_token
    public String fbLoginProtocolScheme;
    public String fbPermission;
    public String qqAppID;
    public String qqAppKey;
    public String wxAppID;
    public String wxAppKey;
    public String googleClientId; //google_client_id
    public String bdAppId;

    public String gdtAppId;
    public String gdtSecretKey;

    public String  aliAuthSecret;

    //TAPTAP ACHI
    public boolean useTapAchievement;
    //DB TE
    public String teDistinctId;

    public boolean isShowLoginCloseBtn;
    //=====================================================
    public String appKey;
    public String appID;
    public KPCombineUserModel userModel;
    /**
     * Not created in this class; logUser iterates it, so it must be assigned before that call.
     */
    public List<KPCombineUserModel> userHistoryList;

    public KPCombineRoleModel roleModel;
    //=====================================================
    public KPCombineAgreementModel agreementModel;
    public KPCombineAgreementModel privacyAgreementModel;
    public KPCombineAgreementModel termsOfServiceAgreementModel;
    public KPCombineAgreementModel childAgreementModel;

    public String privacyUrl, termsOfServiceUrl;
    //=====================================================
    public String ironSourceAppKey;
    public String ironSourcePlacementName;
    //=====================================================
    public String apkSign;
    //=====================================================
    public long firstLaunch;// 首次加载时间
    //=====================================================
    public boolean isPayUseSDKLoading;

    ///=====================

    public String deviceID ;
    public  String oaid ;
    public  String androidID ;
    public  String advertisingID ;
    public long payAgeRange;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public String gameVersion;
    public int gameVersionCode;

    /**
     * Fills version, platform, OS, hardware and locale fields from the Context and Build, then
     * loads history and the country code.
     */
    public void init(Context context) {
        // Only the first call does any work; later calls return at once, even when passed a
        // different Context.
        if (isInitDeviceInfo) {
            return;
        }
        isInitDeviceInfo = true;

        Log.i("KPSDK","初始化设备信息");
        try {
            // Version name and code come from the app's own PackageInfo; if the lookup fails they
            // fall back to "1.0.0" and 1.
            gameVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            gameVersionCode =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            gameVersion = "1.0.0";
            gameVersionCode = 1;
            e.printStackTrace();
        }

        platform = "Android";
        platformType = "1";
        packageName = context.getPackageName();
        osVersion = Build.VERSION.RELEASE;
        osSDKVersion = Build.VERSION.SDK_INT;
        deviceModel = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        brand = Build.BRAND;
        board = Build.BOARD;
        hardware = Build.HARDWARE;
        // Only the language code of the current locale is kept, e.g. "zh" for a zh_CN locale.
        systemLang = context.getResources().getConfiguration().locale.getLanguage();
        getHistoryUser(context);
        // Uses the static helper below, so the stored value is upper-case or "UNKNOWN".
        countryCode = getCountryCode(context);
    }

    /**
     * Set by init so repeated calls skip the device lookup; nothing in this class clears it again.
     */
    private boolean isInitDeviceInfo = false;
    public String osVersion;
    public int osSDKVersion;
    public String systemLang;
    public String deviceModel;
    public String manufacturer;
    public String brand;
    public String board;
    public String hardware;

    public String getUid(){
        return "";
    }


    public void getHistoryUser(Context context) {

    }


    /**
     * Overwrites the earlier values of these fields with the config's values, then applies
     * defaults and debug flags.
     */
    public void sdkConfig(KPCombineConfig kpCombineConfig) {
        appID = kpCombineConfig.getAppId();
        appKey = kpCombineConfig.getAppKey();
        channel = kpCombineConfig.getChannel();
        region = kpCombineConfig.getRegion();
        isDebug = kpCombineConfig.getDebug();
        orientation = kpCombineConfig.getOrientation();
        customLogin = kpCombineConfig.getCustomLogin();
        useTapAchievement = kpCombineConfig.getUseTapAchievement();
        teDistinctId = kpCombineConfig.getTeDistinctId();
        netType = kpCombineConfig.getNetType();

        // Region and the static KPCombineConstantIn.REGION_CN flag are kept in agreement: with no
        // region the region is taken from the flag (true gives CN, false gives HW); with a region
        // the flag is rewritten, e.g. HW sets REGION_CN to false.
        if (region == null) {
            this.region = KPCombineConstantIn.REGION_CN ? LanviLorRegionType.CN : LanviLorRegionType.HW;
        }else{
            KPCombineConstantIn.REGION_CN = region == LanviLorRegionType.CN;
        }

        // A config without a channel falls back to the plain Android channel.
        if (channel == null) {
            channel = LanviLorChannelType.CHANNEL_Android;
        }
        Log.i("KPSDK","isDebug:"+isDebug);
        // TEST_ONLY can only be turned off here, never on: outside debug it is forced false, in
        // debug it keeps whatever value it already had.
        if (!isDebug) KPCombineConstantIn.TEST_ONLY = false;
        KPCombineLog.i("TEST_ONLY", "TEST_ONLY:" + KPCombineConstantIn.TEST_ONLY);
        // getType is called on netType, so the config must supply a net type.
        KPCombineLog.i("netType", "netType:" + netType.getType());
        if (isDebug) {
            Log.e("KPSDK", "debug 模式");
        }
    }

    /**
     * Storing a user also marks the session as logged in; resetData undoes both.
     */
    public void setUserModel(KPCombineUserModel kpCombineUserModel) {
        userModel = kpCombineUserModel;
        isLogin = true;
    }

    public void setRoleModel(KPCombineRoleModel kpCombineRoleModel) {
        roleModel = kpCombineRoleModel;
    }

    /**
     * 重置信息
     */
    public void resetData() {
        // Clears the user, the role and the login flag together; configuration and device fields
        // are kept.
        userModel = null;
        roleModel = null;
        isLogin = false;

    }
    /**
     * Logs each history entry with an empty tag; userHistoryList must be non-null.
     */
    public void logUser(){
        for (KPCombineUserModel userModel : userHistoryList){
            Log.i("",userModel.toString());
        }
    }

    /**
     * Only the login UI flag is cleared; session data stays.
     */
    public void resetLoginUIData() {
        isLoginUIShow = false;
    }

    /**
     * The URL fields are overwritten on every call, but each agreement model is built only while
     * it is still null, so later calls leave the models with the first URLs: calls with A and then
     * C set privacyUrl to C while privacyAgreementModel keeps A.
     */
    public void setPrivacy(String privacyUrl, String termsOfServiceUrl) {
        this.privacyUrl = privacyUrl;
        this.termsOfServiceUrl = termsOfServiceUrl;
        if (termsOfServiceAgreementModel == null) {
            termsOfServiceAgreementModel = new KPCombineAgreementModel();
            termsOfServiceAgreementModel.setUrl(termsOfServiceUrl);
            termsOfServiceAgreementModel.setType(LanviLorAgreementType.TERMS_OF_SERVICE);
        }
        if (privacyAgreementModel == null) {
            privacyAgreementModel = new KPCombineAgreementModel();
            privacyAgreementModel.setUrl(privacyUrl);
            privacyAgreementModel.setType(LanviLorAgreementType.PRIVACY_POLICY);
        }

    }

    /**
     * Both flags are always stored; the key and secret are stored only when isUseSingular is true,
     * and the secret passes through a chain of replace calls before it is saved. With false,
     * earlier key and secret values stay untouched.
     */
    public void setSingularData(boolean isUseSingular, boolean isSendSandboxOrder, String singularKey, String singularSecret) {
        this.isUseSingular = isUseSingular;
        this.isSendSandboxOrder = isSendSandboxOrder;
        if (isUseSingular) {
            this.singularKey = singularKey;
            this.singularSecret = singularSecret.replace("*", "3").replace("a", "f").replace("f", "a");
        }
    }

    public String singularKey = "";
    public String singularSecret = "";
    public boolean isSendSandboxOrder = false;
    public List<Integer> retryTimeList = new ArrayList<>();

    public void setLanguage(LanviLorLanguage language) {
        this.language = language;
    }

    /**
     * Marks the SDK as initialised and resets firstLaunch to 0.
     */
    public void initSuccess() {
        isSDKInit = true;
        firstLaunch = 0L;
    }

    /**
     * Static, so it can be used without the instance. A null or empty locale country falls back to
     * "Unknown", and the result is upper-cased, so a locale en_US gives "US" while a missing
     * country gives "UNKNOWN".
     */
    public static String getCountryCode(Context context) {
        String localCountry = "Unknown";
        final String countryString = context.getResources().getConfiguration().locale.getCountry();
        if (countryString != null && !countryString.isEmpty()) {
            localCountry = countryString;
        }
        return localCountry.toUpperCase();
    }

    /**
     * Starts empty and is keyed by String; nothing in this class fills it.
     */
    public Map<String, KPCombineProductModel> cnProducts = new HashMap<>();

}

/*
 * A static facade that forwards the host app's lifecycle, account, payment, ad and event calls to
 * a channel base held by CombineSdkManager, and adds its own dialogs, permission requests and
 * sensitive-word checks. Most methods follow one pattern: fetch the manager, return a default if
 * isBaseMissing is true for the method's name, then call the matching sdkBase method, often with
 * ViewManager.pendingActivity as the activity. State shared between calls lives in singletons.
 * KPCombineAppData holds login, config and user data, and CallbackMgr keeps caller callbacks until
 * a later flow answers them. applicationOnCreate, onCreate and init store the context and activity
 * references that later calls read, so they need to run before the rest.
 */
package com.kp.combine.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineFeedbackCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.callback.KPCombineSensitiveCallback;
import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorAgreementType;
import com.kp.base.sdk.constant.LanviLorChannelType;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.constant.LanviLorNetType;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineConfig;
import com.kp.base.sdk.model.KPCombineEvent;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.KPPermissionModel;
import com.kp.base.sdk.model.ad.KPCombineAdInfoModel;
import com.kp.base.sdk.response.KPCombineSensitiveResponse;
import com.kp.base.sdk.response.ad.KPCombineAdResponse;
import com.kp.base.sdk.utils.KPJSONUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.callback.KPTapAchievementCallback;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.KPCombineFeedbackActivity;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import garravan.ActivityResultMgr;
import garravan.AntiAddictionMgr;
import garravan.CallbackMgr;
import garravan.CombineSdkManager;
import garravan.ActivityRefresher;
import garravan.ConfigManager;
import garravan.DelayedUserCallback;
import garravan.EventRecorder;
import garravan.FeedbackLauncher;
import garravan.FeedbackTimer;
import garravan.HeartbeatTimer;
import garravan.LoginCallbackWrapper;
import garravan.PrivacyFlowManager;
import garravan.SdkInitCallback;
import garravan.SensitiveResponseMgr;
import garravan.SensitiveResultCallback;
import garravan.SessionHolder;
import garravan.StatsManager;
import garravan.ViewManager;

import elrorex.DeleteAccountDialog;

import kpcombines.AppHolder;
import midetro.CommonDialog;

import solsalin.AuthActivityTracker;
import solsalin.LanguageHelper;
import solsalin.SensitiveWordFilter;

import talrodex.AntiTipPanel;

import synovia.TipDialogActivity;

import quatevel.WebModel;

import kpcombinepermission.PermissionHelper;

import org.json.JSONObject;

/**
 * Every member is static and there is no instance state, so callers use the class without
 * constructing it.
 */
public class KPCombine {

    /**
     * Log tag, read only by test().
     */
    private static String TAG = "KPCombine";

    /**
     * If the base is missing, this returns without ever invoking baseCallback.
     */
    public static void anti(KPCombineAntiCallback baseCallback) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("anti")) return;
        manager.sdkBase.anti(baseCallback);
    }


    /**
     * The callback is not passed to showView. It is parked in CallbackMgr.baseCallback and
     * overwrites whatever was stored there before.
     */
    public static void antiTip(KPCombineBaseCallback baseCallback) {
        PrivacyFlowManager.getInstance();
        CallbackMgr.getInstance().baseCallback = baseCallback;
        ViewManager.getInstance().showView(AntiTipPanel.class, null, null, null);
    }

    public static void applicationAttachBaseContext(Application application, Context context) {
        // The context is stored before the base check, so CombineSdkManager.context is set even
        // when no base exists.
        CombineSdkManager.context = context;
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("applicationAttachBaseContext")) return;
        manager.sdkBase.applicationAttachBaseContext(application, context);
    }

    public static void applicationAttachBaseContext() {
    }

    public static void applicationOnConfigurationChanged(Application application, Configuration configuration) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("applicationOnConfigurationChanged")) return;
        manager.sdkBase.applicationOnConfigurationChanged(application, configuration);
    }

    /**
     * One AuthActivityTracker is created lazily and kept in its static field. The steps up to the
     * assignment of CombineSdkManager.application run before the base check, so the tracker,
     * AppHolder.context and the application are in place even without a base.
     */
    public static void applicationOnCreate(Application application) {
        if (AuthActivityTracker.instance == null) {
            AuthActivityTracker.instance = new AuthActivityTracker();
        }
        application.registerActivityLifecycleCallbacks(AuthActivityTracker.instance);
        AppHolder.context = application.getApplicationContext();
        CombineSdkManager.application = application;
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("applicationOnCreate")) return;
        manager.sdkBase.applicationOnCreate(application);
    }

    public static void applicationOnCreate() {
    }

    public static void applicationOnTerminate(Application application) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("applicationOnTerminate")) return;
        manager.sdkBase.applicationOnTerminate(application);
    }

    /**
     * With no base, the caller's context comes back unchanged and the font-scale override below is
     * skipped.
     */
    public static Context attachBaseContext(Context context) {
        Context result = context;
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("attachBaseContext")) return result;
        //字体的大小不受系统设置影响
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1;
        // 上下文
        Context _context = context.createConfigurationContext(configuration);
        // The base receives the font-fixed configuration context. The host should use the base's
        // return value, not its own argument, as its base context.
        result = manager.sdkBase.attachBaseContext(_context);
        return result;
    }

    public static void bind(KPCombineBaseCallback baseCallback) {
    }

    public static void bindTAThirdPlatform(String authId, String orderId) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("bindTAThirdPlatform")) return;
        // Outside the CN region this returns silently, so the base never sees the call.
        if (!KPCombineConstantIn.REGION_CN) return;
        manager.sdkBase.bindTAThirdPlatform(authId, orderId);
    }


    public static void debugFail() {
        // The flag is only set here. Nothing in this class clears it again.
        KPCombineAppData.getInstance().debugFail = true;
    }

    /**
     * @param kpCombineRoleModel KPCombineRoleModel
     * @param deviceDel          是否由用户sdk删除账号
     * @param baseCallback       KPCombineBaseCallback
     */
    public static void deleteUser(KPCombineRoleModel kpCombineRoleModel, boolean deviceDel, KPCombineBaseCallback baseCallback) {
        // The callback and the deviceDel flag are stored before the login check. A later dialog
        // flow can therefore read both even though neither is passed to showView.
        CallbackMgr.getInstance().agreementCallback = baseCallback;
        KPCombineAppData.getInstance().userSDKDeleteAccount = deviceDel;
        if (!KPCombineAppData.getInstance().isLogin) {
            KPCombineLog.i("sdk 未登录");
            // When not logged in, the stored callback is answered with false at once and no dialog
            // opens.
            CallbackMgr.getInstance().onAgreementResult(false);
            return;
        }
        PrivacyFlowManager.getInstance();
        // The role model travels as the view's data argument.
        ViewManager.getInstance().showView(DeleteAccountDialog.class, kpCombineRoleModel, null, null);
    }

    public static void deleteUser(KPCombineRoleModel kpCombineRoleModel, KPCombineBaseCallback baseCallback) {
        // Same flow, with deviceDel false.
        deleteUser(kpCombineRoleModel, false, baseCallback);
    }

    public static void deleteUserResult() {
        PrivacyFlowManager privacyFlowManager = PrivacyFlowManager.getInstance();
        // Nothing happens when no user model is held. Otherwise DelayedUserCallback runs 200 ms
        // later.
        if (KPCombineAppData.getInstance().userModel != null) {
            // The activity is captured now, not when the delay ends.
            Activity activity = KPUIUtil.getActivity();
            KPUIUtil.delay(200, new DelayedUserCallback(privacyFlowManager, activity));
        }
    }

    public static String deviceId() {
        String result = "";
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // Returns the empty string when there is no base.
        if (manager.isBaseMissing("deviceId")) return result;
        result = manager.sdkBase.deviceId();
        return result;
    }

    public static boolean enableLogout() {
        boolean result = true;
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // With no base this reports true, so logout counts as enabled by default.
        if (manager.isBaseMissing("enableLogout")) return result;
        result = manager.sdkBase.enableLogout();
        return result;
    }

    public static void eventGuideEnd(JSONObject message) {
        // Guide events are custom events named by the enum constant's toString.
        eventCustom(KPCombineEvent.kpEventGuideEnd.toString(), message);
    }

    public static void eventGuideStart(JSONObject message) {
        eventCustom(KPCombineEvent.kpEventGuideStart.toString(), message);
    }

    /**
     * The base check uses the name "event", not this method's name.
     */
    public static void eventCustom(String eventName, JSONObject message) {
        try {
            CombineSdkManager manager = CombineSdkManager.getInstance();
            if (manager.isBaseMissing("event")) return;
            manager.sdkBase.event(eventName, message);
        } catch (Exception | Error e) {
            KPCombineLog.e("eventCustom error", e.getMessage());
        }
    }

    /**
     * 退出游戏
     */
    public static void exitApp() {
        // Uses KPUIUtil.getActivity rather than ViewManager.pendingActivity.
        Activity currentActivity = KPUIUtil.getActivity();
        KPUIUtil.exitApp(currentActivity);
    }

    /**
     * 反馈（内置客服）
     */
    public static void feedback() {
        FeedbackLauncher.getInstance().openFeedback();
    }

    public static void feedback(KPCommonCallback baseCallback) {
    }

    public static void feedbackNoticeCallback(KPCombineFeedbackCallback feedbackCallback) {
        ConfigManager.getInstance();
        // Only the callback is stored here. Opening feedback is left to feedback().
        CallbackMgr.getInstance().feedbackCallback = feedbackCallback;
        FeedbackLauncher.getInstance();
    }

    public static void goWebView(String url) {
        // pendingActivity is the activity that init or onCreate stored most recently.
        Activity activity = ViewManager.getInstance().pendingActivity;
        KPUIUtil.goWebView(activity, url);
    }

    public static void goWebView(LanviLorAgreementType eAgreementType) {
    }

    public static void hideLoading() {
        KPLoading.getInstance().hide();
    }

    public static void init(KPCombineInitCallback initCallback) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // The activity and language map are set before the base check, so they are ready even if
        // init returns early. In that early return, initCallback is never invoked.
        Activity activity = AppHolder.getActivity();
        ViewManager.getInstance().pendingActivity = activity;
        LanguageHelper.loadLanguageMap();
        if (manager.isBaseMissing("initSDK")) return;
        // The callback is stored in CallbackMgr as well as passed on below, for flows that answer
        // it later.
        CallbackMgr.getInstance().initCallback = initCallback;
        // The same config object that getChannelConfig returns, so any edits made to it before
        // this call are what init reads.
        KPCombineChannelConfig adapterConfig = KPCombineAppData.getInstance().adapterConfig;// 渠道或游戏对应的sdk基础配置
        // A netType of 0 is treated as unset and becomes 1 before LanviLorNetType.getEnum reads
        // it below.
        if (adapterConfig.netType == 0) {
            adapterConfig.netType = 1;
        }
        // The debug flag and age limit are copied from the adapter config into app data before the
        // config is built.
        KPCombineAppData.getInstance().isDebug = adapterConfig.isDebug();
        KPCombineAppData.getInstance().ageLimit = adapterConfig.getAge();
        KPCombineAppData.getInstance().init(AppHolder.context);

        LanviLorChannelType eChannelType = LanviLorChannelType.getEnum(adapterConfig.getChannel());
        // The channel and net type are turned from the adapter's raw values into enums. Net type 1
        // is used when the adapter left it at 0.
        KPCombineConfig kpCombineConfig = new KPCombineConfig()
                .appId(adapterConfig.getAppId())
                .appKey(adapterConfig.getAppKey())
                .channel(eChannelType)
                .isDebug(adapterConfig.isDebug)
                .orientation(adapterConfig.getOrientation())
                .netType(LanviLorNetType.getEnum(adapterConfig.getNetType()));
        KPCombineAppData.getInstance().init(AppHolder.context);
        // App data receives the config built above.
        KPCombineAppData.getInstance().sdkConfig(kpCombineConfig);

        // Five channel types initialise straight through the manager and finish here. For example,
        // a channel mapping to CHANNEL_Douyin takes this branch, while any other channel waits for
        // KPCombineSDK.init.
        if (eChannelType == LanviLorChannelType.CHANNEL_TapTap
                || eChannelType == LanviLorChannelType.CHANNEL_ElteRo
                || eChannelType == LanviLorChannelType.None
                || eChannelType == LanviLorChannelType.CHANNEL_Google
                || eChannelType == LanviLorChannelType.CHANNEL_Douyin
        ) {
            manager.initSdk(adapterConfig, initCallback);
            return;
        }
        // SdkInitCallback carries the manager, adapter config and caller callback, so the second
        // stage can run after KPCombineSDK answers.
        KPCombineSDK.init(kpCombineConfig, new SdkInitCallback(manager, adapterConfig, initCallback));
    }

    /**
     * Reports false when there is no base, and also when the base throws; the throwable is
     * printed.
     */
    public static boolean isAdEnabled() {
        boolean result = false;
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("isAdEnabled")) return result;
        try {
            result = manager.sdkBase.isAdEnabled();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return result;
    }

    public static KPCombineChannelConfig getChannelConfig() {
        // Returns the live object held in app data, not a snapshot.
        return KPCombineAppData.getInstance().adapterConfig;
    }

    public static LanviLorLanguage getLanguage() {
        return LanguageHelper.getLanguage();
    }

    public static long getGameTime() {
        return 0L;
    }

    public static KPCombineUserModel getUserModel() {
        return KPCombineAppData.getInstance().userModel;
    }

    public static boolean isCN() {
        return KPCombineConstantIn.REGION_CN;
    }

    public static boolean isExitDialogEnabled(Activity activity) {
        boolean result = false;
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("isShowExitDialog")) return result;
        // Reports false when there is no base.
        result = manager.sdkBase.isShowExitDialog(activity);
        return result;
    }

    public static boolean isInitPrivacy() {
        return KPCombineAppData.getInstance().isInitPrivacy;
    }

    public static boolean isLogin() {
        return KPCombineAppData.getInstance().isLogin;
    }

    public static boolean isLogoutEnabled() {
        return enableLogout();
    }

    public static boolean isSDKInit() {
        return KPCombineAppData.getInstance().isSDKInit;
    }

    public static boolean isShowExitDialog(Activity activity) {
        // Alias that gives the same result as isExitDialogEnabled.
        boolean result = isExitDialogEnabled(activity);
        return result;
    }

    public static void logEvent(String eventName, Map<String, Object> params) {
        String json = KPJSONUtil.mapToJson(params);
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("key", json);
        eventMap.put("value", json);
    }

    public static void login(LanviLorLoginType eLoginType, KPCombineLoginCallback baseCallback) {
    }

    public static void login(KPCombineLoginCallback baseCallback) {
        // Defaults to a channel login.
        login(true, baseCallback);
    }

    public static void login(boolean isChannel, KPCombineLoginCallback loginCallback) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("login")) return;
        // Device info is refreshed before every login attempt.
        KPCombineAppData.getInstance().deviceInfo();
        Activity activity = ViewManager.getInstance().pendingActivity;
        // Both timers are stopped before the base login starts. onResume starts them again.
        HeartbeatTimer.getInstance().stopTimer();
        FeedbackTimer.getInstance().stopTimer();
        // The caller's callback is wrapped together with the manager, so the manager can act on
        // the result before the caller hears of it.
        manager.sdkBase.login(activity, isChannel,
                new LoginCallbackWrapper(manager, loginCallback));
    }

    public static void logout() {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("logout")) return;
        Activity activity = ViewManager.getInstance().pendingActivity;
        // Forwards to the base without a callback. Any result goes to whatever was set through
        // logoutCallback.
        manager.sdkBase.logout(activity);
    }

    /**
     * Does not consult the base at all: the activity is refreshed, the callback stored, then
     * CallbackMgr runs its own logout. switchAccount performs the same three steps.
     */
    public static void logout(KPCombineBaseCallback callback) {
        ActivityRefresher.getInstance().refresh();
        CallbackMgr.getInstance().logoutCallback = callback;
        CallbackMgr.getInstance().onLogout();
    }

    public static void logoutCallback(KPCombineBaseCallback baseCallback) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("logoutCallback")) return;
        manager.sdkBase.logoutCallback(baseCallback);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onActivityResult")) return;
        // ActivityResultMgr sees each result before the base does. Both are skipped when there is
        // no base.
        ActivityResultMgr.onActivityResult(requestCode, resultCode, data);
        manager.sdkBase.onActivityResult(requestCode, resultCode, data);
    }

    public static void onCreate(Activity activity) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // The activity and language map are set before the base check, like in init, so dialogs
        // have an activity even without a base.
        ViewManager.getInstance().pendingActivity = activity;
        LanguageHelper.loadLanguageMap();
        if (manager.isBaseMissing("onCreate")) return;
        KPCombineLog.i("KPActivityLifeMgr---", "onCreate");
        KPCombineLog.i("hw KPActivityLifeMgr---", "onCreate");
        manager.sdkBase.onCreate(activity);
    }

    public static void onDestroy(Activity activity) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onDestroy")) return;
        // ActivityResultMgr's activity is cleared before the base handles destruction.
        ActivityResultMgr.clearActivity();
        manager.sdkBase.onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onNewIntent")) return;
        manager.sdkBase.onNewIntent(intent);
    }

    public static void onPause(Activity activity) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onPause")) return;
        // The leave-game event is recorded before the base pauses.
        KPCombineEventMgr.getInstance().levelGame();
        StatsManager.getInstance();
        manager.sdkBase.onPause(activity);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onRequestPermissionsResult")) return;
        // The internal handler runs first, so request code 100 from permission() reaches
        // ActivityResultMgr here.
        ActivityResultMgr.onRequestPermissionsResult(requestCode, permissions, grantResults);
        manager.sdkBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart(Activity activity) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onRestart")) return;
        manager.sdkBase.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onResume")) return;
        // Records entering the game and starts both timers with false. onStop and login stop them,
        // so a pause-resume cycle restarts them.
        KPCombineEventMgr.getInstance().enterGame();
        HeartbeatTimer.getInstance().startTimer(false);
        FeedbackTimer.getInstance().startTimer(false);
        StatsManager.getInstance();
        manager.sdkBase.onResume(activity);
    }

    public static void onStart(Activity activity) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onStart")) return;
        // The time limit is checked, and a "start" event recorded, before the base handles
        // onStart.
        AntiAddictionMgr.getInstance().checkTimeLimit();
        HeartbeatTimer.getInstance();
        FeedbackTimer.getInstance();
        StatsManager.getInstance();
        EventRecorder.getInstance().recordEvent("start", null);
        manager.sdkBase.onStart(activity);
    }

    public static void onStop(Activity activity) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("onStop")) return;
        HeartbeatTimer.getInstance().stopTimer();
        FeedbackTimer.getInstance().stopTimer();
        StatsManager.getInstance();
        // Records "end" after stopping the timers, the counterpart of onStart's "start".
        EventRecorder.getInstance().recordEvent("end", null);
        manager.sdkBase.onStop(activity);
    }

    public static void pay(KPCombinePayModel kpCombinePayModel, boolean isChannel, KPCombinePayCallback baseCallback) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("pay")) return;
        // Payment runs against the activity stored by init or onCreate.
        Activity activity = ViewManager.getInstance().pendingActivity;
        manager.sdkBase.pay(activity, kpCombinePayModel, isChannel, baseCallback);
    }

    public static void pay(KPCombinePayModel kpCombinePayModel, KPCombinePayCallback baseCallback) {
        // Defaults to a channel payment.
        pay(kpCombinePayModel, true, baseCallback);
    }

    /**
     * 申请权限，先申请普通权限，没有时再申请特殊权限
     */
    public static void permission(ArrayList<KPPermissionModel> list) {
        // Every model's permission string goes into one array, and that same array is split twice
        // by PermissionHelper.
        Activity activity = KPUIUtil.getActivity();
        ArrayList<String> permissionList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            permissionList.add(list.get(i).getPermission());
        }
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // The helper's shared pending and denied lists are emptied before each new collection.
        PermissionHelper.pendingPermissions.clear();
        PermissionHelper.deniedPermissions.clear();
        List<String> normalList = PermissionHelper.collectPermissions(activity, false, permissions);
        List<String> specialList = PermissionHelper.collectPermissions(activity, true, permissions);
        if (normalList.size() != 0 || specialList.size() != 0) {
            // Ordinary permissions go first. Special ones are asked for only when no ordinary one
            // is left. For example, two ordinary entries and one special entry lead to a request
            // for the two only, and a later call asks for the special one. Both use request code
            // 100.
            if (normalList.size() > 0) {
                ActivityCompat.requestPermissions(activity, normalList.toArray(new String[normalList.size()]), 100);
            } else if (specialList.size() > 0) {
                ActivityCompat.requestPermissions(activity, specialList.toArray(new String[specialList.size()]), 100);
            }
        }
    }

    public static boolean queryPermission(String permission) {
        Activity activity = KPUIUtil.getActivity();
        // A null or empty permission is false without touching the activity. Otherwise the current
        // activity is checked for a grant.
        return !KPStrUtil.isEmpty(permission)
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void privacy(Activity activity, KPCombinePrivacyCallback baseCallback) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // The activity is whatever the caller passes. The overload below looks up the current one
        // instead.
        manager.showPrivacy(activity, baseCallback);
    }

    public static void privacy(boolean serviceOnly, KPCombinePrivacyCallback baseCallback) {
        Activity activity = KPUIUtil.getActivity();
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // Both privacy overloads end in the same manager call.
        manager.showPrivacy(activity, baseCallback);
    }

    public static void privacy(KPCombinePrivacyCallback baseCallback) {
        privacy(true, baseCallback);
    }

    public static void privacyAgree() {
    }

    public static void products(List<String> list, KPCombineProductsCallback productsCallback) {
        products(list, productsCallback, false);
    }

    public static void products(List<String> list, KPCombineProductsCallback productsCallback, boolean isLocal) {
        // The callback is stored before the query starts, so the query's answer can find it in
        // CallbackMgr.
        CallbackMgr.getInstance().productsCallback = productsCallback;
        ConfigManager.getInstance().queryProducts(list, isLocal);
    }

    public static void reach(String achievementId, KPTapAchievementCallback callback) {
        SessionHolder.getInstance();
    }

    /**
     * 实名认证
     */
    public static void realName() {
        PrivacyFlowManager.getInstance().showHomePage();
    }

    /**
     * 获取过滤后的结果
     *
     * @param text 需要检测的文字
     * @return 返回字符串，返回敏感词过滤*号表示的字符串
     */
    public static String sensitiveWord(String text) {
        // Returns the masked copy. The caller's string itself is left as it is.
        text = SensitiveWordFilter.maskSensitiveWords(text, '*');
        return text;
    }

    /**
     * 是否命中敏感关键词
     *
     * @param key 需要检测的文字
     * @return true 敏感， false 没敏感
     */
    public static boolean sensitiveWordCheck(String key) {
        return SensitiveWordFilter.containsSensitiveWord(key);
    }

    /**
     * @param text              文本内容
     * @param sensitiveCallback 回调
     */
    public static void sensitiveWord(String text, KPCombineSensitiveCallback sensitiveCallback) {
        KPCombineLog.i("sensitiveWord2", text);
        // One shared response manager is created lazily and reused.
        if (SensitiveResponseMgr.instance == null) {
            SensitiveResponseMgr.instance = new SensitiveResponseMgr();
        }
        SensitiveResponseMgr sensitiveMgr = SensitiveResponseMgr.instance;
        // Empty text is answered through dispatchSensitive with a null response, with no lookup.
        if (KPStrUtil.isEmpty(text)) {
            SensitiveResponseMgr.dispatchSensitive(null, sensitiveCallback);
            return;
        }
        KPCombineLog.i("KPCombineAppData.getInstance().sensitiveCheckType",
                "" + KPCombineAppData.getInstance().sensitiveCheckType);
        // Type 2 sends the text to the server. The answer arrives asynchronously through
        // SensitiveResultCallback, not in this call.
        if (KPCombineAppData.getInstance().sensitiveCheckType == 2) {
            // 服务端检测
            HashMap<String, Object> params = new HashMap<>();
            params.put("text", text);
            KPHttpMgr.getInstance().sensitiveRequest(params, new SensitiveResultCallback(sensitiveMgr, sensitiveCallback));
            return;
        }
        // 本地检测，命中的敏感词替换为同长度的*
        int status = 0;
        boolean hasSensitive = false;
        String filteredText = null;
        ArrayList<String> words = null;
        // Whitespace-only text skips the lookup and yields status 0 with no words.
        if (text != null && !text.trim().isEmpty()) {
            // The second argument is passed through to the filter as given.
            Set<String> sensitiveWords = SensitiveWordFilter.findSensitiveWords(text, 2);
            for (String word : sensitiveWords) {
                int length = word.length();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    builder.append('*');
                }
                String mask = builder.toString();
                // Pattern.quote makes each word match literally, so a hit "a.b" masks only "a.b",
                // not "axb". Each hit is replaced by stars of equal length, so "abc" becomes "***"
                // and the text keeps its length.
                text = text.replaceAll(Pattern.quote(word), mask);
            }
            // With hits, status is 1 and the masked text and word list are set. Without hits,
            // status stays 0 and text and words stay null.
            if (sensitiveWords.size() > 0) {
                words = new ArrayList<>(sensitiveWords);
                status = 1;
                hasSensitive = true;
                filteredText = text;
            }
        }
        KPCombineSensitiveResponse response = new KPCombineSensitiveResponse();
        // A null callback means the local result is built but delivered nowhere.
        if (sensitiveCallback != null) {
            response.setStatus(status);
            response.text = filteredText;
            response.hasSensitive = hasSensitive;
            response.words = words;
            sensitiveCallback.result(response);
        }
    }

    /**
     * 展示广告
     *
     * @param adInfoModel
     * @param callback
     */
    public static void showAd(KPCombineAdInfoModel adInfoModel, KPCombineADCallback callback) {
        // A null ad model is replaced by a default one. Exceptions and Errors from the base are
        // caught and printed, and the callback hears of them as a failed show (1002).
        CombineSdkManager manager = CombineSdkManager.getInstance();
        // With no base, the callback is never invoked. The catch below only covers failures after
        // this check.
        if (manager.isBaseMissing("showAd")) return;
        try {
            if (adInfoModel == null) {
                adInfoModel = new KPCombineAdInfoModel();
            }
            Activity activity = ViewManager.getInstance().pendingActivity;
            manager.sdkBase.showAd(activity, adInfoModel, callback);
        } catch (Exception | Error e) {
            e.printStackTrace();
            if (callback != null) {
                KPCombineAdResponse response = new KPCombineAdResponse();
                // The failure status is the only field set on the response.
                response.setStatus(KPCombineAdResponse.KP_COMBINE_AD_SHOW_FAIL);
                callback.adCallback(response);
            }
        }
    }

    public static void showExitDialog(Activity activity, KPCombineBaseCallback baseCallback) {
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("showExitDialog")) return;
        manager.sdkBase.showExitDialog(activity, baseCallback);
    }

    public static void showDialog(String title, String message, String okText, KPDialogListener listener) {
        // Style 0 is the default for both short overloads.
        showDialog(0, title, message, okText, listener);
    }

    public static void showDialog(String title, String message, String okText, String cancelText, KPDialogListener listener) {
        showDialog(0, title, message, okText, cancelText, listener);
    }

    public static void showDialog(int style, String title, String message, String okText, KPDialogListener listener) {
        Activity activity = ViewManager.getInstance().pendingActivity;
        if (activity == null) {
            // Falls back to AppHolder's activity when init and onCreate have stored none.
            activity = AppHolder.getActivity();
        }
        CommonDialog.getInstance().show(style, activity, title, message, okText, "", listener, 0);
    }

    public static void showDialog(int style, String title, String message, String okText, String cancelText, KPDialogListener listener) {
        Activity activity = ViewManager.getInstance().pendingActivity;
        // Passes pendingActivity as it stands, without the fallback used above.
        CommonDialog.getInstance().show(style, activity, title, message, okText, cancelText, listener, 0);
    }

    public static void showLoading() {
        // The loading view attaches to KPUIUtil's current activity.
        KPLoading.getInstance().show(KPUIUtil.getActivity());
    }

    /**
     * 验证开关
     *
     * @param regionType
     * @param baseCallback
     */
    public static void checkPaymentAble(LanviLorRegionType regionType, KPCombineBaseCallback baseCallback) {
        // The region check and the answer to the callback are left to ConfigManager.
        ConfigManager.getInstance().checkPayRegion(regionType, baseCallback);
    }

    public static void showTip(String title, String content, String ok, KPCombineBaseCallback baseCallback) {
        PrivacyFlowManager.getInstance();
        // Title, content, ok text and callback travel to the tip view as one map under these four
        // keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("ok", ok);
        map.put("callback", baseCallback);
        ViewManager.getInstance().showView(TipDialogActivity.class, map, null, null);
    }

    public static void showTip(String title, String content, String ok) {
        // Shows the tip without a callback.
        showTip(title, content, ok, null);
    }

    public static void showExitDialog(Activity activity) {
        // Shows the exit dialog without a callback.
        showExitDialog(activity, null);
    }


    public static void switchAccount(KPCombineBaseCallback callback) {
        // Same steps as logout(callback): refresh, store the callback, run CallbackMgr's logout.
        ActivityRefresher.getInstance().refresh();
        CallbackMgr.getInstance().logoutCallback = callback;
        CallbackMgr.getInstance().onLogout();
    }

    public static void test() {
        // The log line is written even when there is no base.
        KPCombineLog.i(TAG, "test");
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("test")) return;
        manager.sdkBase.test();
    }

    /**
     * 设置TD匿名ID
     *
     * @param distinctId
     */
    public static void setSingularUserId(String distinctId) {
        // The id goes to the event manager and is also kept in app data as teDistinctId.
        KPCombineEventMgr.getInstance().singularUserId(distinctId);
        KPCombineAppData.getInstance().teDistinctId = distinctId;
    }

    public static void userCenter() {
        FeedbackLauncher.getInstance();
        LanviLorChannelType channel = KPCombineAppData.getInstance().channel;
        // Only the same five channel types that init routes straight to the manager open this
        // page. For any other channel the call does nothing.
        if (channel == LanviLorChannelType.CHANNEL_TapTap
                || channel == LanviLorChannelType.CHANNEL_ElteRo
                || channel == LanviLorChannelType.None
                || channel == LanviLorChannelType.CHANNEL_Google
                || channel == LanviLorChannelType.CHANNEL_Douyin) {
            Activity activity = KPUIUtil.getActivity();
            Intent intent = new Intent(activity, KPCombineFeedbackActivity.class);
            WebModel webModel = new WebModel();
            // The page URL comes from app data, and the title is translated from the
            // "kp_user_center_title" key.
            webModel.url = KPCombineAppData.getInstance().userCenterUrl;
            webModel.title = LanguageHelper.translate("kp_user_center_title");
            intent.putExtra("webModel", webModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // The result comes back through onActivityResult with the feedback request code.
            activity.startActivityForResult(intent, KPCombineConstant.KP_COMBINE_RESULT_CODE_FEEDBACK);
            // A transition of 0, 0 right after the start opens the page without an animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    public static KPCombineUserModel loginModel() {
        // Returns the same user model as getUserModel.
        return KPCombineAppData.getInstance().userModel;
    }

    /**
     * 设置是否允许使用OAID
     */
    public static void setAllowOAID(boolean isAllowOAID) {
        // Only records the choice in app data.
        KPCombineAppData.getInstance().isAllowOAID = isAllowOAID;
    }

    /**
     * 设置是否允许使用AndroidID
     */
    public static void setAllowAndroidID(boolean isAllowAndroidID) {
        // Only records the choice in app data.
        KPCombineAppData.getInstance().isAllowAndroidID = isAllowAndroidID;
    }

    /**
     * @param language
     * 设置SDK内置语言
     */
    public static void setLanguage(LanviLorLanguage language) {
        // App data applies the language, whereas getLanguage reads it from LanguageHelper.
        KPCombineAppData.getInstance().setLanguage(language);
    }

    public static void setShowToast(boolean showToast) {
        SessionHolder.getInstance();
    }

    public static void initTapAchievement(KPTapAchievementCallback callback) {
        SessionHolder.getInstance();
    }

    public static void showAchievementPage() {
        SessionHolder.getInstance();
    }

    public static void makeSteps(String achievementId, int steps, KPTapAchievementCallback callback) {
        SessionHolder.getInstance();
    }

    public static void growSteps(String achievementId, int steps, KPTapAchievementCallback callback) {
        SessionHolder.getInstance();
    }

    public static void roleInfo(KPCombineRoleModel roleModel, KPCombineBaseCallback roleCallback) {
        // ConfigManager's query runs before the base check, so it happens even when there is no
        // base. The same roleCallback is given to both ConfigManager and the base.
        ConfigManager.getInstance().queryRoleInfo(roleModel, roleCallback);
        CombineSdkManager manager = CombineSdkManager.getInstance();
        if (manager.isBaseMissing("roleInfo")) return;
        // The role model is saved in app data before the base receives it.
        KPCombineAppData.getInstance().setRoleModel(roleModel);
        Activity activity = ViewManager.getInstance().pendingActivity;
        manager.sdkBase.roleInfo(activity, roleModel, roleCallback);
    }

    public static String version() {
        // Built from a constant, without involving the base.
        String version = "KPCombine Version：" + "1.1.3";
        return version;
    }
}

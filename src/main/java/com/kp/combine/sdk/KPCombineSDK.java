/*
 * Static entry points through which a game reaches account, payment, privacy, event, dialog and
 * lifecycle features. Most methods first store the caller's callback in the CallbackMgr singleton
 * and any settings in the KPCombineAppData singleton, then hand the work to a manager singleton
 * that reports back through that stored callback. KPCombineAppData is the shared state: isSDKInit,
 * isLoginUIShow, isLogin, userModel and userHistoryList decide which path login, deleteUser and
 * deleteUserResult take. The host must forward its calls in order: applicationOnCreate to register
 * the activity tracker and keep the context, init to request game config before login, and the
 * Activity lifecycle methods to drive the heartbeat and feedback timers.
 */
package com.kp.combine.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.callback.KPDelayCallback;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorAgreementType;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.constant.KPCombineServerConst;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.KPPermissionModel;
import com.kp.base.sdk.model.res.KPCombineUserResModel;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.utils.KPJSONUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.callback.KPTapAchievementCallback;
import com.kp.combine.sdk.constant.LanviLorPayType;
import com.kp.combine.sdk.constant.LanviLorRequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lanvilor.SignedPostTask;

import garravan.ActivityResultMgr;
import garravan.AntiAddictionMgr;
import garravan.LoginResultCallback;
import garravan.CallbackMgr;
import garravan.CombineSdkManager;
import garravan.ConfigManager;
import garravan.DelayedUserCallback;
import garravan.EventRecorder;
import garravan.UserPrefs;
import garravan.FeedbackTimer;
import garravan.HeartbeatTimer;
import garravan.LoginManager;
import kpcombinecore.LoginTypeManager;
import kpcombinecore.PayStateManager;
import garravan.PaymentManager;
import garravan.PrivacyFlowManager;
import garravan.SessionHolder;
import garravan.StatsManager;
import garravan.LoginCallback;
import garravan.ViewManager;

import kpcombinel.AccountNoticePanel;

import elrorex.DeleteAccountDialog;

import kpcombines.AppHolder;
import midetro.CommonDialog;

import solsalin.AuthActivityTracker;
import solsalin.SensitiveWordFilter;
import solsalin.SensitiveWordLoader;
import solsalin.LanguageHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static and TAG is the only field.
 */
public class KPCombineSDK {

    /**
     * Log tag; within this class only test() passes it to KPCombineLog.
     */
    private static String TAG = "KPCombineSDK";

    /**
     * 游戏进入Application OnCreate方法中时调用
     * @param application
     */
    public static void applicationOnCreate(Application application){
        // The tracker is created only on the first call and reused afterwards, but
        // registerActivityLifecycleCallbacks still runs on every call to this method.
        if(AuthActivityTracker.instance == null){
            AuthActivityTracker.instance = new AuthActivityTracker();
        }

        application.registerActivityLifecycleCallbacks(AuthActivityTracker.instance);

        // Keeping the application context rather than an Activity means this static field does not
        // hold on to a screen after it is destroyed.
        AppHolder.context = application.getApplicationContext();
    }

    public static void applicationOnCreate(){

    }

    /**
     * 固定字体缩放为1.0，可以在游戏Application Attach Base Context方法中调用此方法
     * @param base
     */
    public static Context attachBaseContext(Context base) {
        Resources res = base.getResources();
        Configuration config = res.getConfiguration();
        // Example: with the system font scale set to 1.3, text sized in sp inside the returned
        // context still renders at scale 1.0; the caller must use the returned context, because
        // base itself is not replaced.
        config.fontScale = 1.0f;
        Context configurationContext = base.createConfigurationContext(config);
        return configurationContext;
    }

    public static void applicationAttachBaseContext(){

    }

    /**
     * @param application
     * @param base
     */
    public static void applicationAttachBaseContext(Application application, Context base){
    }

    /**
     * 远程数据
     * 读取以下参数:
     *  feedbackUrl        String
     *  sensitiveJsonUrl   String    敏感词配置使用url，不为空时加载敏感词
     *  userCenterUrl      String
     *  sensitiveCheckType Integer
     * @param data
     */
    public static void combineData(Map<String, Object> data) {
        // The returned instance is discarded, so only whatever getInstance does on its own matters
        // here, before any app data is written.
        ConfigManager.getInstance();
        if (data != null) {
            // Any exception is printed and swallowed, so fields assigned before the failure keep
            // their new values while the later ones keep their previous values.
            try {
                // Objects.toString turns a missing key or a null value into an empty string, and
                // any non-string value into its toString text, e.g. Integer 5 becomes "5".
                KPCombineAppData.getInstance().feedbackUrl = Objects.toString(data.get("feedbackUrl"), "");
                KPCombineAppData.getInstance().sensitiveJsonUrl = Objects.toString(data.get("sensitiveJsonUrl"), "");
                KPCombineAppData.getInstance().userCenterUrl = Objects.toString(data.get("userCenterUrl"), "");
                // The sensitive-word fetch starts only for a non-empty URL; an empty or absent
                // sensitiveJsonUrl leaves SensitiveWordLoader untouched.
                if (!KPStrUtil.isEmpty(KPCombineAppData.getInstance().sensitiveJsonUrl)) {
                    SensitiveWordLoader.fetchAsync(KPCombineAppData.getInstance().sensitiveJsonUrl);
                }
                // Only a boxed Integer is accepted; a Long, a Double or the string "1" is silently
                // ignored and the previous sensitiveCheckType stays in place.
                if (data.containsKey("sensitiveCheckType") && data.get("sensitiveCheckType") instanceof Integer) {
                    KPCombineAppData.getInstance().sensitiveCheckType = (Integer) data.get("sensitiveCheckType");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报角色数据
     */
    public static void roleInfo(KPCombineRoleModel data, KPCombineBaseCallback callback){
        // The role is cached in the app data after queryRoleInfo is called, whatever its callback
        // later reports; pay does not read this cached role and takes serverId and roleId from its
        // own model.
        ConfigManager.getInstance().queryRoleInfo(data, callback);
        KPCombineAppData.getInstance().setRoleModel(data);
    }

    /**
     * 初始化SDK
     */
    public static void init(KPCombineConfig config, KPCombineInitCallback callback) {
        // Storing the callback first lets the config result find it in CallbackMgr; calling init
        // again replaces the earlier callback.
        CallbackMgr.getInstance().initCallback = callback;

        ConfigManager configManager = ConfigManager.getInstance();
        Activity activity = KPUIUtil.getActivity();
        // This pendingActivity is the one goWebView and both showDialog overloads later use; it
        // stays as returned by KPUIUtil.getActivity, which may be null.
        ViewManager.getInstance().pendingActivity = activity;
        LanguageHelper.loadLanguageMap();
        // The static retryCount is reset before requestGameConfig, so a count left from an earlier
        // init does not carry over to this request.
        ConfigManager.retryCount = 0;
        configManager.requestGameConfig();
    }

    /**
     * 登录使用
     * 使用没有关闭按钮的登录
     */
    public static void login(KPCombineLoginCallback callback){
        login(false, callback);
    }

    /**
     * 登录方法
     * @param showCloseBtn 是否显示关闭按钮
     * @param callback  登录回调
     */
    public static void login(boolean showCloseBtn, KPCombineLoginCallback callback) {
        // The callback and close-button flag are stored even when the guard below skips all work,
        // so a call made before init or while the login UI is open still replaces the callback
        // used for later results.
        CallbackMgr.getInstance().loginCallback = callback;
        KPCombineAppData.getInstance().isShowLoginCloseBtn = showCloseBtn;
        // 处理登录
        PrivacyFlowManager privacyFlowManager = PrivacyFlowManager.getInstance();
        // Login proceeds only after init has set isSDKInit and while no login UI is showing;
        // setting isLoginUIShow here makes a second call do nothing until that flag is cleared
        // elsewhere.
        if (KPCombineAppData.getInstance().isSDKInit && !KPCombineAppData.getInstance().isLoginUIShow) {
            KPCombineAppData.getInstance().isLoginUIShow = true;
            KPCombineAppData.getInstance().resetData();
            // 有历史账号时先用token自动登录
            if (!UserPrefs.isUserLoggedOut(KPUIUtil.getActivity())
                    && KPCombineAppData.getInstance().userHistoryList.size() != 0) {
                // Only the first history entry is tried; its stored token is sent for a silent
                // login without showing any page.
                KPCombineUserModel userModel = KPCombineAppData.getInstance().userHistoryList.get(0);
                // In the CN region an account with ageRange -1 skips token login; elsewhere
                // ageRange is not checked. Example: REGION_CN true and ageRange -1 reaches
                // showRestartPage, while REGION_CN false with ageRange -1 still sends the token
                // request.
                if (!(KPCombineConstantIn.REGION_CN && userModel.ageRange == -1)) {
                    KPHttpMgr.getInstance().loginTokenRequest(userModel.token, new LoginResultCallback(privacyFlowManager));
                    // Returning here keeps the restart page from opening; LoginResultCallback
                    // handles the token result through privacyFlowManager.
                    return;
                }
            }
            // Reached when the user is marked logged out, the history list is empty, or the CN age
            // check rejected the first account.
            privacyFlowManager.showRestartPage();
        }
    }

    /**
     * 按登录类型登录
     * @param callback
     */
    public static void login(LanviLorLoginType eLoginType, KPCombineLoginCallback callback){
        // Unlike login(boolean, callback), this overload checks neither isSDKInit nor
        // isLoginUIShow, and it stores its callback in switchLoginCallback, a separate slot from
        // loginCallback.
        CallbackMgr.getInstance().switchLoginCallback = callback;
        KPCombineAppData.getInstance().customLogin = true;
        LoginManager loginManager = LoginManager.getInstance();
        // With an empty history only the LoginTypeManager instance is obtained here; with history,
        // the first entry's token is sent and LoginCallback receives eLoginType so it can continue
        // after the token result.
        if (KPCombineAppData.getInstance().userHistoryList.size() == 0) {
            LoginTypeManager.getInstance();
        } else {
            KPCombineUserModel userModel = KPCombineAppData.getInstance().userHistoryList.get(0);
            KPHttpMgr.getInstance().loginTokenRequest(userModel.token, new LoginCallback(loginManager, eLoginType));
        }
    }

    /**
     * 登出方法，无结果返回
     */
    public static void logout(){
        LoginManager.getInstance().logout();
        CallbackMgr.getInstance().onLogout();
    }

    /**
     * 登出方法，有结果返回
     */
    public static void logout(KPCombineBaseCallback callback){
        LoginManager.getInstance().logout();
        // Assigning the callback before onLogout makes it the one onLogout can report to; logout()
        // without a callback keeps whatever logoutCallback was registered earlier.
        CallbackMgr.getInstance().logoutCallback = callback;
        CallbackMgr.getInstance().onLogout();
    }

    /**
     * 设置登出的回调
     */
    public static void logoutCallback(KPCombineBaseCallback callback){
        // Only registers the callback; nothing is logged out until one of the logout methods runs.
        CallbackMgr.getInstance().logoutCallback = callback;
    }

    /**
     * 提交订单
     */
    public static void pay(KPCombinePayModel params, KPCombinePayCallback callback) {
        // Defaults to showing the SDK loading animation while the order is placed.
        pay(params, true, callback);
    }

    /**
     * 提交订单
     * @param isPayUseSDKLoading 是否使用SDK的加载动画
     * @param params
     * @param callback
     */
    public static void pay(KPCombinePayModel params, boolean isPayUseSDKLoading, KPCombinePayCallback callback){
        // The callback and loading flag are stored before any check, so they are already in place
        // when either orderCallback or finishPayment runs.
        CallbackMgr.getInstance().payCallback = callback;
        PrivacyFlowManager.getInstance();
        KPCombineAppData.getInstance().isPayUseSDKLoading = isPayUseSDKLoading;
        // 游戏订单号与透传参数为空时互相补全
        if (KPStrUtil.isEmpty(params.getGameOrderId())) {
            params.setGameOrderId(params.getOrderExtra());
        }
        if (KPStrUtil.isEmpty(params.getOrderExtra())) {
            params.setOrderExtra(params.getGameOrderId());
        }
        PayStateManager.getInstance();
        PaymentManager paymentManager = PaymentManager.getInstance();
        KPCombineLog.i("下单");
        // payModel and the callback are replaced even while an order is in flight. Only the
        // request itself is skipped while paying is set.
        paymentManager.payModel = params;
        LanviLorPayType payType = LanviLorPayType.KP;
        // paying lets only one order request run at a time. A pay call made while it is set
        // sends nothing.
        if (!paymentManager.paying) {
            paymentManager.paying = true;
            HashMap<String, Object> orderParams = new HashMap<>();
            String gameOrderId = paymentManager.payModel.getGameOrderId();
            // Since params were already filled in above, these fallbacks differ from the plain
            // getters only when both ids are empty, and then both results are empty as well.
            String orderId = KPStrUtil.isEmpty(gameOrderId) ? paymentManager.payModel.getOrderExtra() : gameOrderId;
            String orderExtra = paymentManager.payModel.getOrderExtra();
            String extra = KPStrUtil.isEmpty(orderExtra) ? paymentManager.payModel.getGameOrderId() : orderExtra;
            String errorMsg;
            // serverId is checked first, then roleId. Either one empty ends in payResult with
            // ERROR_PARAM_ERROR and no request.
            if (KPStrUtil.isEmpty(paymentManager.payModel.getServerId())) {
                errorMsg = "支付失败-server id is null";
            } else {
                if (!KPStrUtil.isEmpty(paymentManager.payModel.getRoleId())) {
                    orderParams.put("serverId", paymentManager.payModel.getServerId());
                    orderParams.put("roleId", paymentManager.payModel.getRoleId());
                    orderParams.put("productId", paymentManager.payModel.getProductId());
                    // Each order placed through this method is for a quantity of exactly 1.
                    orderParams.put("quantity", 1);
                    orderParams.put("gameOrderId", orderId);
                    orderParams.put("gameOrderExtra", extra);
                    orderParams.put("payType", payType.getIndex());
                    // payRegion and ageRange are sent only when the stored payRegion is JP; a null
                    // or any other region sends neither key, and payAgeRange is sent as stored
                    // without a range check.
                    if (KPCombineAppData.getInstance().payRegion != null
                            && KPCombineAppData.getInstance().payRegion == LanviLorRegionType.JP) {
                        orderParams.put("payRegion", KPCombineAppData.getInstance().payRegion.getType());
                        orderParams.put("ageRange", KPCombineAppData.getInstance().payAgeRange);
                    }
                    // Optional fields are added only when non-empty, so for an empty value the
                    // server receives no key at all rather than an empty string.
                    if (!KPStrUtil.isEmpty(paymentManager.payModel.getNotifyURL())) {
                        orderParams.put("notifyUrl", paymentManager.payModel.getNotifyURL());
                    }
                    if (!KPStrUtil.isEmpty(paymentManager.payModel.getPrice())) {
                        orderParams.put("price", paymentManager.payModel.getPrice());
                    }
                    if (!KPStrUtil.isEmpty(paymentManager.payModel.getLocalPrice())) {
                        orderParams.put("localPrice", paymentManager.payModel.getLocalPrice());
                    }
                    if (!KPStrUtil.isEmpty(paymentManager.payModel.getCurrencyCode())) {
                        orderParams.put("currencyCode", paymentManager.payModel.getCurrencyCode());
                    }
                    // The result arrives through paymentManager.orderCallback, not through this
                    // method.
                    KPHttpMgr.getInstance().orderRequestHw(orderParams, paymentManager.orderCallback);
                    return;
                }
                errorMsg = "支付失败-role id is null";
            }
            // Reached only when serverId or roleId is empty; it reports the resolved orderId and
            // extra with ERROR_PARAM_ERROR, and paying has already been set true before this
            // point.
            paymentManager.finishPayment(false, "", orderId, extra, errorMsg, KPCombineResponse.ERROR_PARAM_ERROR);
        }
    }

    /**
     * 统计事件
     */
    public static void track(Map<String, Object> eventParams){
        StatsManager.getInstance();
        // Every call is recorded under the fixed event name "pay", whatever eventParams contains.
        EventRecorder.getInstance().recordEvent("pay", eventParams);
    }

    /**
     * 查询支付是否可用
     */
    public static void checkPaymentAble(LanviLorRegionType eRegionType, KPCombineBaseCallback callback) {
        // Both the region check and delivery of the result are left to ConfigManager.
        ConfigManager.getInstance().checkPayRegion(eRegionType, callback);
    }

    /**
     * 切换用户
     */
    public static void switchAccount(KPCombineBaseCallback callback){
        // When the caller passes null, no success is reported, but the logged-out mark, the data
        // reset and the restart page still happen.
        CallbackMgr.getInstance().exitCallback = callback;
        CallbackMgr callbackMgr = CallbackMgr.getInstance();
        // With this mark set, the next login() skips the token auto-login and goes straight to
        // showRestartPage.
        UserPrefs.setUserLoggedOut(KPUIUtil.getActivity(), true);
        KPCombineAppData.getInstance().resetData();
        if (callbackMgr.exitCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(KPCombineResponse.SUCCESS);
            // Success is reported synchronously, before the restart page is shown and without any
            // server call.
            callbackMgr.exitCallback.result(response);
        }
        PrivacyFlowManager.getInstance().showRestartPage();
    }

    /**
     * 退出游戏
     */
    public static void exitApp() {
        KPUIUtil.exitApp(KPUIUtil.getActivity());
    }

    /**
     * 登录请求
     * 服务器返回E1146时显示封禁页面，否则直接回调结果
     */
    public static <T> void httpLoginRequest(final LanviLorRequestType eRequestTypeNm, final Class<T> clazz, final Map<String, Object> params, final KPCombineHttpListener listener){
        ConfigManager.getInstance();
        // Wraps the caller's listener: on finish it hides the loading view, then either opens the
        // account notice panel for E1146 or passes the response through unchanged.
        KPCombineHttpListener loginListener = new KPCombineHttpListener() {
            @Override
            public void onFinish(Object response) {
                KPLoading.getInstance().hide();
                try {
                    // The cast requires clazz to yield a KPCombineUserResModel, and errorCode must
                    // be non-null for equalsIgnoreCase; a ClassCastException is not caught by the
                    // JSONException handler below.
                    KPCombineUserResModel userModel = (KPCombineUserResModel)response;
                    if(userModel.errorCode.equalsIgnoreCase(KPCombineServerConst.E1146)) {
                        KPCommonCallback callback = new KPCommonCallback() {
                            @Override
                            public void message(boolean result) {
                                super.message(result);
                                // The caller's onBlock runs only when the notice panel later calls
                                // this callback's message, after super.message has run.
                                listener.onBlock();
                            }
                        };
                        JSONObject dataInfo = userModel.data.toJSONObject();
                        // The callback travels inside the JSON data so AccountNoticePanel receives
                        // it together with the user fields.
                        dataInfo.put("callback", callback);
                        // The blocked account becomes the current userModel before the panel
                        // opens, so getUserModel returns it from this point on.
                        KPCombineAppData.getInstance().userModel = userModel.data;
                        KPCombineLog.e(KPCombineAppData.getInstance().userModel.toString());
                        ViewManager.getInstance().showView(AccountNoticePanel.class, dataInfo, null, null);
                    }else {
                        listener.onFinish(response);
                    }
                } catch (JSONException e) {
                    // A JSONException from building or filling dataInfo is rethrown unchecked
                    // instead of reaching the listener's onError.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors skip both the E1146 check and the loading hide and go straight to the
                // caller.
                listener.onError(e);
            }
        };

        Activity activity = KPUIUtil.getActivity();
        String url = eRequestTypeNm.getUrl();
        // Each call starts its own thread; there is no pool or queue limiting how many requests
        // run at once.
        new Thread(new SignedPostTask(params, url, activity, loginListener, clazz)).start();
    }

    /**
     * 发送网络请求
     * @param eHttpUrl
     * @param paramsMap
     * @param listener
     * @param clazz
     * @param <T>
     */
    public static <T> void httpRequest(final LanviLorRequestType eHttpUrl, Class<T> clazz, final Map<String, Object> paramsMap, final KPCombineHttpListener listener){
        ConfigManager.getInstance();
        Activity activity = KPUIUtil.getActivity();
        String url = eHttpUrl.getUrl();
        // Same signed post as httpLoginRequest, but the caller's listener is used directly, with
        // no loading hide and no E1146 handling.
        new Thread(new SignedPostTask(paramsMap, url, activity, listener, clazz)).start();
    }

    /**
     * 获取商品列表
     *
     * @param productIds 商品ID
     */
    public static void products(List<String> productIds, KPCombineProductsCallback callback) {
        // Defaults to not showing a dialog.
        products(productIds, callback, false);
    }

    /**
     * 获取商品列表
     *
     * @param productIds 商品ID
     * @param showDialog 是否显示弹出框
     */
    public static void products(List<String> productIds, final KPCombineProductsCallback callback, boolean showDialog) {
        // Only one products callback is kept, so this replaces any callback from an earlier call
        // that has not yet reported.
        CallbackMgr.getInstance().productsCallback = callback;
        ConfigManager.getInstance().queryProducts(productIds, showDialog);
    }

    public static void feedback(KPCommonCallback callback){

    }

    /**
     * 设置游戏语言
     * @param language 语言
     */
    public static void setLanguage(LanviLorLanguage language){
        // Stored in the app data, whereas getLanguage reads through LanguageHelper instead.
        KPCombineAppData.getInstance().setLanguage(language);
    }

    /**
     * 获取游戏语言
     */
    public static LanviLorLanguage getLanguage(){
        return LanguageHelper.getLanguage();
    }

    /**
     * 展示协议页
     * @param closeEnable 是否可以被用户主动关闭
     * @param agreementType 需要展示的协议类型
     */
    public static void privacy(ArrayList<KPCombineAgreementModel> agreementType ,boolean closeEnable,
                               KPCombinePrivacyCallback callback){
        // closeEnable decides whether the user may close the page; the flow runs on the current
        // activity.
        CallbackMgr.getInstance().privacyCallback = callback;
        PrivacyFlowManager.getInstance().startPrivacyFlow(KPUIUtil.getActivity(), agreementType, closeEnable);
    }

    /**
     * 展示协议页
     * @param agreementType 需要展示的协议类型
     */
    public static void privacy(ArrayList<KPCombineAgreementModel> agreementType, KPCombinePrivacyCallback callback){
        // Defaults to a page the user can close.
        privacy(agreementType, true, callback);
    }

    /**
     * 在指定Activity上展示协议页
     * @param agreementType 需要展示的协议类型
     */
    public static void privacy(Activity activity, ArrayList<KPCombineAgreementModel> agreementType,
                               KPCombinePrivacyCallback callback){
        CallbackMgr.getInstance().privacyCallback = callback;
        // Always closable; the given activity is used instead of KPUIUtil.getActivity().
        PrivacyFlowManager.getInstance().startPrivacyFlow(activity, agreementType, true);
    }

    public static void permission(ArrayList<KPPermissionModel> permissions) {
    }

    /**
     * 实名认证
     */
    public static void realName(){
        PrivacyFlowManager.getInstance().showHomePage();
    }


    /**
     * 删除账号
     */
    public static void deleteUser(KPCombineRoleModel roleModel, KPCombineBaseCallback callback){
        deleteUser(roleModel, false, callback);
    }

    public static void deleteUser(KPCombineRoleModel roleModel, boolean showDialogByUserSelf, KPCombineBaseCallback callback){
        // agreementCallback is the slot onAgreementResult reports through, so a call while not
        // logged in answers synchronously with false and opens no dialog.
        CallbackMgr.getInstance().agreementCallback = callback;
        KPCombineAppData.getInstance().userSDKDeleteAccount = showDialogByUserSelf;
        //第一步 判断是否登录
        if(!KPCombineAppData.getInstance().isLogin){
            //未登录则提示错误
            KPCombineLog.i("sdk 未登录");
            CallbackMgr.getInstance().onAgreementResult(false);
        }else{
            PrivacyFlowManager.getInstance();
            // The role model is handed to DeleteAccountDialog as its view data.
            ViewManager.getInstance().showView(DeleteAccountDialog.class, roleModel, null, null);
        }
    }

    /**
     * 删除账号结果，已登录时延时200ms处理
     */
    public static void deleteUserResult() {
        PrivacyFlowManager privacyFlowManager = PrivacyFlowManager.getInstance();
        // Nothing happens when no user model is loaded; otherwise DelayedUserCallback runs after
        // 200 ms with the activity captured now, not the one current when the delay ends.
        if (KPCombineAppData.getInstance().userModel != null) {
            Activity activity = KPUIUtil.getActivity();
            KPUIUtil.delay(200, new DelayedUserCallback(privacyFlowManager, activity));
        }
    }

    /**
     * 打开网页
     */
    public static void goWebView(String url) {
        // Uses the activity that init stored in pendingActivity.
        KPUIUtil.goWebView(ViewManager.getInstance().pendingActivity, url);
    }

    public static void goWebView(LanviLorAgreementType agreementType) {
    }

    /**
     * 自定义事件
     * @param eventType
     * @param properties
     */
    public static void eventCustom(String eventType, JSONObject properties) {
        KPCombineEventMgr.getInstance().eventCustom(eventType, properties);
    }

    public static void eventGuideEnd(JSONObject data) {
        KPCombineEventMgr.getInstance().eventGuideEnd(data);
    }

    public static void eventGuideStart(JSONObject params) {
        KPCombineEventMgr.getInstance().eventGuideStart(params);
    }

    /**
     * 把参数转为JSON，作为key和value放入事件参数
     */
    public static void logEvent(String eventName, Map<String, Object> params) {
        // Both entries carry the same JSON string built from params.
        String json = KPJSONUtil.mapToJson(params);
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("key", json);
        eventMap.put("value", json);
    }

    /**
     * 设置Singular用户ID
     *
     * distinctId 同时保存为TE的唯一标识ID
     */
    public static void setSingularUserId(String distinctId) {
        KPCombineEventMgr.getInstance().singularUserId(distinctId);
        KPCombineAppData.getInstance().teDistinctId = distinctId;
    }

    /**
     * 上报广告收益数据
     * @param revenueData
     */
    public static void adRevenue(Map<String, Object> revenueData) {
        // No callback is passed, so the caller receives no result for this report.
        KPHttpMgr.getInstance().adRewardRequest(revenueData, null);
    }

    /**
     * 防沉迷
     * 国内版本时开启防沉迷
     * @param callback
     */
    public static void anti(KPCombineAntiCallback callback){
        // Outside CN the needAnti flag is left unchanged, but the callback is stored in every
        // region.
        if(KPCombineConstantIn.REGION_CN){
            KPCombineAppData.getInstance().needAnti = true;
        }
        CallbackMgr.getInstance().antiCallback = callback;
    }

    /**
     * 测试使用
     */
    public static void test() {
        KPCombineLog.i(TAG, "test");

        CombineSdkManager sdkManager = CombineSdkManager.getInstance();
        // sdkBase.test runs only when isBaseMissing("test") returns false.
        if (!sdkManager.isBaseMissing("test")) {
            sdkManager.sdkBase.test();
        }
    }

    /**
     * 显示loading加载
     */
    public static void showLoading(){
        KPLoading.getInstance().show(KPUIUtil.getActivity());
    }

    /**
     * 关闭loading加载
     */
    public static void hideLoading(){
        KPLoading.getInstance().hide();
    }

    public static void userCenter() {
    }


    /**
     * 获得版本号
     */
    public static String version(){
        return "KPCombineSDK Version：1.1.3";
    }

    /**
     * 显示弹窗，未设置Activity时使用当前Activity
     */
    public static void showDialog(int stateCode, String errorCode, String message, String buttonText, KPDialogListener listener) {
        // Example: when init has not set pendingActivity, this overload falls back to
        // AppHolder.getActivity(), while the two-button overload below passes pendingActivity as
        // is, even when it is null.
        Activity activity = ViewManager.getInstance().pendingActivity != null ? ViewManager.getInstance().pendingActivity : AppHolder.getActivity();
        CommonDialog.getInstance().show(stateCode, activity, errorCode, message, buttonText, "", listener, 0);
    }

    /**
     * 显示弹窗
     */
    public static void showDialog(int stateCode, String errorCode, String message, String confirmText, String cancelText, KPDialogListener listener) {
        Activity activity = ViewManager.getInstance().pendingActivity;
        CommonDialog.getInstance().show(stateCode, activity, errorCode, message, confirmText, cancelText, listener, 0);
    }

    /**
     * @param title
     * @param message
     * @param buttonText
     * @param listener
     */
    public static void showDialog(String title, String message, String buttonText, KPDialogListener listener){
        showDialog(0, title, message, buttonText, listener);
    }

    /**
     * @param title
     * @param message
     * @param confirmText
     * @param cancelText
     * @param listener
     */
    public static void showDialog(String title, String message, String confirmText, String cancelText, KPDialogListener listener) {
        showDialog(0, title, message, confirmText, cancelText, listener);
    }

    /**
     * 显示弹窗，点击确定后显示loading，2秒后回调
     *
     * @param activity
     * @param title
     * @param message
     * @param buttonText
     * @param listener
     */
    public static void showDelayDialog(Activity activity, final String title, final String message, final String buttonText, final KPDialogListener listener) {
        // A null activity returns silently, showing nothing and never calling the listener.
        if (activity == null) {
            return;
        }

        // The dialog is built on the UI thread, so this method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(title, message, buttonText, new KPDialogListener() {
                    @Override
                    public void ok() {
                        super.ok();
                        // Only ok is forwarded, and only after the 2000 ms delay once loading is
                        // hidden; the other listener methods keep KPDialogListener's own
                        // behaviour.
                        KPLoading.getInstance().show();
                        KPUIUtil.delay(2000, new KPDelayCallback() {
                            @Override
                            public void result() {
                                KPLoading.getInstance().hide();
                                listener.ok();
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * @param key
     * @param callback
     */
    public static void reach(String key, KPTapAchievementCallback callback) {
        SessionHolder.getInstance();
    }

    /**
     * @param callback
     */
    public static void initTapAchievement(KPTapAchievementCallback callback){
        SessionHolder.getInstance();
    }


    /**
     * @param key
     * @param value
     * @param callback
     */
    public static void makeSteps(String key, int value, KPTapAchievementCallback callback) {
        SessionHolder.getInstance();
    }


    /**
     * @param key
     * @param step
     * @param stepsCallback
     */
    public static void growSteps(String key, int step, KPTapAchievementCallback stepsCallback) {
        SessionHolder.getInstance();
    }

    /**
     * @param isShowToast
     */
    public static void setShowToast(boolean isShowToast){
        SessionHolder.getInstance();
    }

    public static void showAchievementPage(){
        SessionHolder.getInstance();
    }


    /******************************************************************************************************************
     *生命周期
     *******************************************************************************************************************/

    /**
     * Activity创建中的生命周期
     */
    public static void onCreate() {
        KPCombineLog.i("KPActivityLifeMgr---", "onCreate");
        KPCombineLog.i("hw KPActivityLifeMgr---", "onCreate");
    }

    public static void onRestart(){

    }

    /**
     * Activity开始中的生命周期
     */
    public static void onStart(){
        // checkTimeLimit runs first; the timer singletons are only obtained here and are started
        // in onResume.
        AntiAddictionMgr.getInstance().checkTimeLimit();
        HeartbeatTimer.getInstance();
        FeedbackTimer.getInstance();
    }

    /**
     * Activity恢复中的生命周期
     */
    public static void onResume(){
        KPCombineEventMgr.getInstance().enterGame();

        // Started on each resume and stopped in onStop, so the timers run between those two calls.
        HeartbeatTimer.getInstance().startTimer(false);
        FeedbackTimer.getInstance().startTimer(false);
    }

    /**
     * Activity暂停中的生命周期
     */
    public static void onPause(){
        // Paired with enterGame in onResume.
        KPCombineEventMgr.getInstance().levelGame();
    }

    /**
     * Activity停止中的生命周期
     */
    public static void onStop(){
        HeartbeatTimer.getInstance().stopTimer();
        FeedbackTimer.getInstance().stopTimer();
    }

    /**
     * Activity销毁中的生命周期
     */
    public static void onDestroy(){
        // Clears the activity held by ActivityResultMgr when the host activity is destroyed.
        ActivityResultMgr.clearActivity();
    }


    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged; ActivityResultMgr sees results only if the host calls this from its
        // own onActivityResult.
        ActivityResultMgr.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param code  请求标识码
     * @param permissions   权限列表
     * @param grantResults  权限返回结果
     */
    public static void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        // Forwarded unchanged to ActivityResultMgr, which sees permission results only when the
        // host forwards them here.
        ActivityResultMgr.onRequestPermissionsResult(code, permissions, grantResults);
    }

    /**
     * @param intent
     */
    public static void onNewIntent(Intent intent) {
    }

    /**
     * 是否为国内版本
     */
    public static boolean isCN() {
        return KPCombineConstantIn.REGION_CN;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static KPCombineUserModel getUserModel(){
        // Returns the shared model itself; it can be null before login, and the E1146 block path
        // also sets it.
        return KPCombineAppData.getInstance().userModel;
    }

    /**
     * 获取是否已经登录了
     */
    public static boolean isLogin() {
        return KPCombineAppData.getInstance().isLogin;
    }

    public static long getGameTime() {
        return 0L;
    }

    /**
     * 敏感词替换
     * @param content
     * @return
     */
    public static String sensitiveWord(String content) {
        // Matched words are masked with the '*' character.
        return SensitiveWordFilter.maskSensitiveWords(content, '*');
    }

    /**
     * 敏感词检测
     */
    public static boolean sensitiveWordCheck(String content) {
        return SensitiveWordFilter.containsSensitiveWord(content);
    }

    /**
     * 是否已经初始化了
     */
    public static boolean isSDKInit() {
        return KPCombineAppData.getInstance().isSDKInit;
    }


    /**
     * 是否完成了隐私协议
     */
    public static boolean isInitPrivacy(){
        return KPCombineAppData.getInstance().isInitPrivacy;
    }

    public static void privacyAgree() {
    }
}

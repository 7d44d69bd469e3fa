/*
 * Bridges the generic combine-SDK interface onto UCGameSdk. Init, login, payment, role reporting,
 * logout and exit calls go to UCGameSdk.defaultSdk(), and their results come back later through
 * eventReceiver, which is registered in onCreate and unregistered in onDestroy. Callers' callbacks
 * are parked in static fields of JiuyouSdk so the receiver's handlers can reach them. Login sends
 * the token from the receiver to the platform server before success is reported. Payment first
 * creates an order on the platform server, then opens the UCGameSdk pay UI with the
 * server-supplied signed fields, and after the UI closes asks the server to verify the order,
 * retrying through PayVerifyListener. mActivity and mOrderModel are shared state that the handlers
 * read, so pay must have set mOrderModel before any pay event arrives.
 */
package com.kp.combine.jiuyou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.callback.KPDelayCallback;
import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineOrderModel;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombinePayVerifyModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.ad.KPCombineAdConfigModel;
import com.kp.base.sdk.model.ad.KPCombineAdInfoModel;
import com.kp.base.sdk.model.res.KPCombineOrderResModel;
import com.kp.base.sdk.model.res.KPCombinePayVerifyResModel;
import com.kp.base.sdk.model.res.KPCombineUserResModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.base.sdk.response.ad.KPCombineAdResponse;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.constant.LanviLorPayType;
import com.kp.combine.sdk.constant.LanviLorRequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPCombineToast;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import channel.jiuyou.config.JiuyouSdk;

import channel.huawei.ad.HuaweiRewardAd;

public class JiuyouAdapter implements KPCombineBase {
    /**
     * Last activity passed to initSDK, privacy, login or pay; the retry dialogs, reInit, reLogin
     * and the UCGameSdk login and pay calls all use it.
     */
    private Activity mActivity;
    /**
     * Kept from pay so trackPaySuccess can report server, role and product after verification.
     */
    private KPCombinePayModel mPayModel;//支付信息
    /**
     * Set only when the server order succeeds; its orderId is what the pay event handlers report
     * failures and verification against.
     */
    private KPCombineOrderModel mOrderModel;//渠道订单信息
    /**
     * Set after the server accepts a login.
     */
    private KPCombineUserModel mUserModel;//用户信息
    /**
     * Kept so reInit can replay initSDK with the same config.
     */
    private KPCombineChannelConfig mConfig;//渠道配置

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public Context attachBaseContext(Context context) {
        return context;
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context baseContext) {

    }

    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public boolean enableLogout() {
        return true;
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {
        // Events from UCGameSdk reach the handlers in eventReceiver only while it is registered;
        // init, login, pay, logout and exit results all arrive this way.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onDestroy(Activity activity) {
        // After this, results of calls still in flight are no longer delivered to the adapter.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void test() {

    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void initAd(Activity activity, KPCombineAdConfigModel configModel) {
        KPCombineLog.i("广告初始化");
        // Ad setup is delegated entirely to HuaweiRewardAd; showAd later loads ads through the
        // same singleton.
        HuaweiRewardAd.getInstance().initAd(activity, configModel);
    }

    @Override
    public void initSDK(final Activity activity, final KPCombineChannelConfig channelConfig, KPCombineInitCallback combineInitCallback) {
        // Activity and config are saved for reInit, and the callback goes to a static field
        // because success is reported later from the event receiver, not from this method.
        mActivity = activity;
        mConfig = channelConfig;
        JiuyouSdk.initCallback = combineInitCallback;
        // Init runs 500 ms later on the delay callback, so initSDK returns before any init is
        // attempted.
        KPUIUtil.delay(500, new KPDelayCallback() {
            @Override
            public void result() {
                final ParamInfo paramInfo = new ParamInfo();
                paramInfo.setGameId(JiuyouSdk.getInstance().jiuyouAppId);
                // Orientation 0 selects LANDSCAPE; every other value, e.g. 1, selects PORTRAIT.
                UCOrientation deviceOrientation = channelConfig.orientation == 0 ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT;
                paramInfo.setOrientation(deviceOrientation);
                final SDKParams sdkParams = new SDKParams();
                //必接参数
                sdkParams.put("gameParams", paramInfo);
                try {
                    UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A thrown init error goes to the same retry dialog as the init-failure event;
                    // success is reported only by the receiver handler calling handleInitCallback.
                    handleInitFail();
                }
            }
        });
    }

    /**
     * 初始化失败重试
     */
    private void reInit() {
        // Replays initSDK with the saved activity, config and static init callback, so it only
        // works after initSDK has run once; each failed attempt can open the dialog again, with no
        // limit on tries.
        initSDK(mActivity, mConfig, JiuyouSdk.initCallback);
    }

    private void reLogin() {
        // Retries with autoLogin false and the callback stored by the last login call.
        login(mActivity, false, JiuyouSdk.loginCallback);
    }

    @Override
    public void showAd(final Activity activity, KPCombineAdInfoModel adInfoModel, final KPCombineADCallback combineADCallback) {
        // The caller's callback is stored statically and reached only through handleAdCallback,
        // which the wrapper below and the Throwable path both call.
        JiuyouSdk.adCallback = combineADCallback;
        try {
            HuaweiRewardAd.getInstance().loadRewardAd(activity, new KPCombineADCallback() {
                @Override
                public void adCallback(KPCombineAdResponse response) {
                    super.adInitComplete(response);
                    // Relays the ad's status and message unchanged to the stored caller callback.
                    handleAdCallback(response.getStatus(), response.getMsg());
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            KPCombineLog.i("广告调用异常");
            // Any Throwable, errors included, is turned into an ad result with status 0.
            handleAdCallback(0, "广告调用失败");
        }
    }

    @Override
    public void logoutCallback(KPCombineBaseCallback baseCallback) {
        // Only stored; handleLogout fires it on the logout event and also on the account-switch
        // event.
        JiuyouSdk.baseCallback = baseCallback;
    }

    @Override
    public void privacy(Activity activity, ArrayList<KPCombineAgreementModel> privacyModels, KPCombinePrivacyCallback privacyCallback) {
        this.mActivity = activity;
        KPCombineLog.i("隐私条款");
        JiuyouSdk.privacyCallback = privacyCallback;
        // initSDK later reads jiuyouAppId from this same JiuyouSdk instance.
        JiuyouSdk.getInstance().initAppId(activity);
        // The same callback is stored statically above and also handed to KPCombineSDK.privacy,
        // which runs the agreement flow.
        KPCombineSDK.privacy(privacyModels, privacyCallback);
    }

    @Override
    public void login(final Activity activity, boolean autoLogin, KPCombineLoginCallback combineLoginCallback) {
        this.mActivity = activity;
        JiuyouSdk.loginCallback = combineLoginCallback;
        // The result comes later: a token event sends it to kpLogin for the server check, while a
        // failure event or a thrown error opens the retry dialog.
        jiuyouLogin();
    }

    @Override
    public void pay(Activity activity, KPCombinePayModel payModel, boolean isExit, KPCombinePayCallback combinePayCallback) {
        mActivity = activity;
        mPayModel = payModel;
        JiuyouSdk.payCallback = combinePayCallback;
        // Starts the chain kpOrder, jiuYouPay, pay-close event, server verification; outcomes
        // reach the caller through finalPayFail or handlePaySuccess.
        kpOrder(payModel);
    }

    @Override
    public void showExitDialog(Activity activity, KPCombineBaseCallback baseCallback) {
        // Stored for handleExitApp, which reports success when the exit event arrives.
        JiuyouSdk.otherBaseCallback = baseCallback;
        try {
            // The exit result arrives as an event; if exit throws one of the two caught
            // exceptions, nothing is reported to the caller.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliNotInitException e) {
        } catch (AliLackActivityException e) {
        }
    }


    @Override
    public void logout(Activity activity) {
        try {
            // The result arrives as an event that calls handleLogout; a thrown exception is
            // dropped without notice.
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliNotInitException e) {
        } catch (AliLackActivityException e) {
        }
    }

    @Override
    public void roleInfo(final Activity activity, final KPCombineRoleModel roleModel, KPCombineBaseCallback baseCallback) {
        try {
            // The level string must parse as an int, widened to long, e.g. "12" becomes 12L; a
            // non-numeric level throws NumberFormatException, which is an
            // IllegalArgumentException, so nothing is submitted.
            long level = Integer.parseInt(roleModel.getRoleLevel());
            long createTime = roleModel.getCreateTms();
            // A create time of 0 is replaced by the current 10-digit timestamp before submitting.
            if (createTime == 0) {
                createTime = KPStrUtil.timestamp10();
            }
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("roleId", roleModel.getRoleId()); // 角色Id
            sdkParams.put("roleName", roleModel.getRoleName()); // 角色名字
            // 角色等级，必须为数值类型
            sdkParams.put("roleLevel", level);
            // 角色创建时间
            sdkParams.put("roleCTime", createTime);
            sdkParams.put("zoneId", roleModel.getServerId()); // 角色所在服id
            sdkParams.put("zoneName", roleModel.getServerName()); // 角色所在服名称
            UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (IllegalArgumentException e) {
        } catch (AliNotInitException e) {
        } catch (AliLackActivityException e) {
        }

    }

    @Override
    public void anti(KPCombineAntiCallback antiBaseCallback) {
        // Only stored. handleAntiLimit fires it with KPAntiEnterGame after each successful login.
        JiuyouSdk.antiCallback = antiBaseCallback;

    }

    @Override
    public boolean isShowExitDialog(Activity activity) {
        return true;
    }

    @Override
    public String deviceId() {
        return KPCombineAppData.getInstance().deviceID;
    }


    /**
     * 游戏退出的通知
     */
    private void handleExitApp() {
        // Null until showExitDialog has stored a callback; then the exit event reports nothing.
        if (JiuyouSdk.otherBaseCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(KPCombineResponse.SUCCESS);
            response.setMsg("退出游戏");
            JiuyouSdk.otherBaseCallback.result(response);
        }
    }

    /**
     * 初始化成功
     */
    private void handleInitCallback() {
        if (JiuyouSdk.initCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(KPCombineResponse.SUCCESS);
            response.setMsg("初始化成功了");
            JiuyouSdk.initCallback.init(response);
        }
    }

    private void handleInitFail() {
        // The failure is not sent to initCallback; OK in the dialog calls reInit.
        KPCombineSDK.showDelayDialog(mActivity, "提示", "九游 SDK 初始化失败，请稍后重试", "确定", new KPDialogListener() {
            @Override
            public void ok() {
                super.ok();
                reInit();
            }
        });
    }


    /**
     * 登录失败
     *
     * @param msg 错误信息
     */
    private void handleLoginFail(String msg) {
        // A null message becomes empty so the formatted text does not show "null".
        msg = msg == null ? "" : msg;

        String message = String.format("登录失败,请稍后重新登录, \nmsg:%s", msg);

        // loginCallback is not told of the failure; OK in the dialog starts reLogin.
        KPCombineSDK.showDelayDialog(mActivity, "提示", message, "确定", new KPDialogListener() {
            @Override
            public void ok() {
                super.ok();
                reLogin();
            }
        });
    }

    /**
     * 取消登录
     */
    private void handleLoginCancel() {
        if (JiuyouSdk.loginCallback != null) {
            KPCombineUserResponse userResponse = new KPCombineUserResponse();
            userResponse.userModel = null;
            userResponse.setStatus(KPCombineUserResponse.CANCEL);
            // Login UI state in KPCombineAppData is cleared before CANCEL is reported with no user
            // model.
            KPCombineAppData.getInstance().resetLoginUIData();
            JiuyouSdk.loginCallback.login(userResponse);
        }
    }

    /**
     * 登录成功
     *
     * @param userModel 用户信息
     */
    private void handleLoginSuccess(KPCombineUserModel userModel) {
        if (JiuyouSdk.loginCallback != null) {
            KPCombineUserResponse userResponse = new KPCombineUserResponse();
            userResponse.setStatus(KPCombineUserResponse.SUCCESS);
            userResponse.setMsg(userModel.msg);
            userResponse.userModel = userModel;
            JiuyouSdk.loginCallback.login(userResponse);
        }
        // Runs after the login callback, and even when no login callback is stored.
        handleAntiLimit(KPCombineAntiResponse.KPAntiEnterGame);
    }

    private void handleAntiLimit(int status) {
        if (JiuyouSdk.antiCallback != null) {
            KPCombineAntiResponse response = new KPCombineAntiResponse();
            response.setStatus(status);
            response.setMsg("反沉迷");
            JiuyouSdk.antiCallback.antiCallback(response);
        }
    }

    /**
     * 退出登录
     */
    private void handleLogout() {
        if (JiuyouSdk.baseCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(KPCombineResponse.SUCCESS);
            response.setMsg("登出了");
            JiuyouSdk.baseCallback.result(response);
        }
    }


    private void handleRoleCallback(int status) {
        // Uses extBaseCallback, a separate static slot from the logout callback in baseCallback;
        // the response carries only a status.
        if (JiuyouSdk.extBaseCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(status);
            JiuyouSdk.extBaseCallback.result(response);
        }
    }

    private void handleAdCallback(int status, String msg) {
        // Nothing happens if showAd stored no callback.
        if (JiuyouSdk.adCallback != null) {
            KPCombineAdResponse response = new KPCombineAdResponse();
            response.setStatus(status);
            response.setMsg(msg);
            JiuyouSdk.adCallback.adCallback(response);
        }
    }

    private void handlePrivacyCallback(int code) {
        // The given code becomes the response status unchanged.
        if (JiuyouSdk.privacyCallback != null) {
            KPCombinePrivacyResponse response = new KPCombinePrivacyResponse();
            response.setStatus(code);
            JiuyouSdk.privacyCallback.privacyCallback(response);
        }
    }

    /**
     * 请求下单接口
     *
     * @param payModel 请求信息
     */
    private void kpOrder(final KPCombinePayModel payModel) {
        Map<String, Object> params = new HashMap<>();
        String gameOrderId = payModel.getGameOrderId();
        // gameOrderId and gameOrderExtra each fall back to the other when empty; e.g. an empty id
        // with extra "A7" sends "A7" for both.
        gameOrderId = KPStrUtil.isEmpty(gameOrderId) ? payModel.getOrderExtra() : gameOrderId;
        String gameOrderExtra = payModel.getOrderExtra();
        gameOrderExtra = KPStrUtil.isEmpty(gameOrderExtra) ? payModel.getGameOrderId() : gameOrderExtra;

        params.put("serverId", payModel.getServerId());
        params.put("roleId", payModel.getRoleId());
        params.put("productId", payModel.getProductId());
        // Quantity is always 1; productId alone selects what is bought.
        params.put("quantity", 1);
        params.put("gameOrderId", gameOrderId);
        params.put("gameOrderExtra", gameOrderExtra);
        params.put("payType", LanviLorPayType.JiuYou.getIndex());
        // The notifyUrl key is left out entirely when KPStrUtil reports the value empty.
        if (!KPStrUtil.isEmpty(payModel.getNotifyURL())) {
            params.put("notifyUrl", payModel.getNotifyURL());
        }

        // Loading is shown here and hidden first thing in both listener methods.
        KPLoading.getInstance().show();
        KPCombineSDK.httpRequest(LanviLorRequestType.GetOrder, KPCombineOrderResModel.class, params, new KPCombineHttpListener() {
            @Override
            public void onError(Exception e) {
                KPLoading.getInstance().hide();
                // ERROR_NET marks a network or request error; ERROR_ORDER_FAIL below marks a server
                // refusal.
                orderFail(KPCombineResponse.ERROR_NET, "请求错误");
            }

            @Override
            public void onFinish(Object channelOrderResModel) {
                KPLoading.getInstance().hide();
                KPCombineOrderResModel orderResModel = (KPCombineOrderResModel) channelOrderResModel;
                boolean success = orderResModel.success;
                if (success) {
                    KPCombineOrderModel orderModel = orderResModel.data;
                    // Status fields of the response envelope are copied onto the inner order model
                    // so it carries them on its own.
                    orderModel.success = success;
                    orderModel.status = orderResModel.status;
                    orderModel.errorCode = orderResModel.errorCode;
                    orderModel.errorMessage = orderResModel.errorMessage;

                    KPCombineLog.i("success = " + orderModel.success);
                    KPCombineLog.i("status = " + orderModel.status);
                    KPCombineLog.i("errorCode = " + orderModel.errorCode);
                    KPCombineLog.i("errorMessage = " + orderModel.errorMessage);
                    // Must be set before jiuYouPay: later pay failures, the verify request and
                    // trackPaySuccess all read mOrderModel.
                    mOrderModel = orderModel;
                    jiuYouPay(payModel, orderModel);
                } else {
                    orderFail(KPCombineResponse.ERROR_ORDER_FAIL, "下单失败");
                }

            }
        });
    }


    private void orderFail(int code, String msg) {
        // Reports to the caller only; unlike kpPayFail it sends no pay-fail request to the server,
        // since no channel payment was opened yet.
        finalPayFail(code, msg);
    }

    /**
     * Package-private and final so PayVerifyListener can report failures; the status is the given
     * code, e.g. ERROR_NET after the last verify retry.
     */
    final void finalPayFail(int code, String msg) {
        if (JiuyouSdk.payCallback != null) {
            KPCombinePayResponse payResponse = new KPCombinePayResponse();
            payResponse.setStatus(code);
            payResponse.setMsg(msg);
            JiuyouSdk.payCallback.result(payResponse);
        }
    }

    final void handlePaySuccess(KPCombinePayVerifyModel payVerifyModel) {
        if (JiuyouSdk.payCallback != null) {
            KPCombinePayResponse payResponse = new KPCombinePayResponse();
            // Status and message come from the server's verify result, not a fixed SUCCESS.
            payResponse.setStatus(payVerifyModel.status);
            payResponse.setMsg(payVerifyModel.msg);
            payResponse.orderExtra = payVerifyModel.orderExtra;
            payResponse.gameOrderId = payVerifyModel.gameOrderId;
            payResponse.productId = payVerifyModel.productId;
            payResponse.isProduction = payVerifyModel.isProduction;
            JiuyouSdk.payCallback.result(payResponse);
        }
        // The purchase is tracked even when no pay callback is stored.
        trackPaySuccess();
    }

    private void jiuyouLogin() {
        try {
            // mActivity must already be set, which login does just before; any thrown exception
            // opens the login retry dialog with its message.
            UCGameSdk.defaultSdk().login(mActivity, null);
        } catch (Exception e) {
            handleLoginFail(e.getMessage());
        }
    }

    /**
     * 支付索取参数
     */
    private void jiuYouPay(KPCombinePayModel payModel, KPCombineOrderModel order) {
        try {
            SDKParams sdkParams = new SDKParams();
            // Every field comes from the server order, including sign and signType, so nothing
            // here is computed on the device.
            sdkParams.put("notifyUrl", order.notifyUrl); // 支付结果通知url
            sdkParams.put("amount", order.amount); // 支付总金额
            sdkParams.put("cpOrderId", order.orderId);// 订单id
            sdkParams.put("accountId", order.accountId); // 账号id
            sdkParams.put("signType", order.signType);// 签名类型，服务器返回
            sdkParams.put("sign", order.sign); // 签名串，服务器返回
            // 订单提交
            UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
        } catch (IllegalArgumentException e) {
            // All three failures use code 0 and go through kpPayFail, which notifies both the
            // caller and the server.
            kpPayFail(mOrderModel.orderId, 0, "支付参数错误：" + e.getMessage());
        } catch (AliNotInitException e) {
            kpPayFail(mOrderModel.orderId, 0, "九游SDK未初始化好：" + e.getMessage());
        } catch (Exception e) {
            kpPayFail(mOrderModel.orderId, 0, "九游：" + e.getMessage());
        }
    }

    /**
     * 支付失败
     *
     * @param orderId
     * @param code
     * @param msg
     */
    private void kpPayFail(String orderId, int code, String msg) {
        // The caller is told first, then the failure is sent to the server for the same order.
        finalPayFail(code, msg);
        sendRequestPayFail(orderId, code, msg);
    }


    /**
     * 支付失败
     *
     * @param orderId 订单Id
     * @param code    错误码
     * @param msg     错误信息
     */
    private void sendRequestPayFail(String orderId, int code, String msg) {
        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("reason", msg);
        data.put("orderId", orderId);
        Map<String, Object> params = new HashMap<>();
        // The fields are nested under a data key.
        params.put("data", data);
        // The request has no listener, so its outcome is ignored.
        KPCombineSDK.httpRequest(LanviLorRequestType.PayFail, KPCombineBaseModel.class, params, null);
    }

    /**
     * 支付成功
     *
     * @param orderId    订单Id
     * @param verifyInfo 校验信息
     */
    private void kpPaySuccess(String orderId, Map<String, Object> verifyInfo) {
        // The first verify attempt carries retry count 0; the receiver passes null verifyInfo, so
        // no verifyInfo key is sent.
        requestPayVerify(orderId, verifyInfo, 0);
    }

    /**
     * Package-private and final so PayVerifyRetry can call it again with a higher count; each call
     * builds a new listener holding orderId and verifyInfo for the next retry.
     */
    final void requestPayVerify(final String orderId, final Map<String, Object> verifyInfo, final int retryCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", LanviLorPayType.JiuYou.getIndex());
        if (verifyInfo != null) {
            params.put("verifyInfo", verifyInfo);
        }
        // Loading stays on between retries because PayVerifyListener hides it only on a server
        // answer or the final failure.
        KPLoading.getInstance().show();
        KPCombineSDK.httpRequest(LanviLorRequestType.PayVerify, KPCombinePayVerifyResModel.class, params, new PayVerifyListener(this, retryCount, orderId, verifyInfo));
    }


    /**
     * 上报支付成功
     */
    private void trackPaySuccess() {
        Map<String, Object> params = new HashMap<>();
        // Currency is fixed to CNY.
        params.put("currencyType", "CNY");
        try {
            params.put("payment", KPCombineAppData.getInstance().channel.getTitle());
            params.put("orderId", mOrderModel.orderId);
            params.put("serverId", mPayModel.getServerId());
            params.put("roleId", mPayModel.getRoleId());
            params.put("productId", mPayModel.getProductId());
            double money = 0.00;
            // amount is read as yuan; totalFee is read as fen and divided by 100, e.g. "650" gives
            // 6.5; with both empty, 0.0 is sent.
            if (!KPStrUtil.isEmpty(mOrderModel.amount)) {
                money = Double.parseDouble(mOrderModel.amount);
            } else if (!KPStrUtil.isEmpty(mOrderModel.totalFee)) {
                money = Double.parseDouble(mOrderModel.totalFee) / 100;
            }
            params.put("amount", money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KPCombineSDK.track(params);
    }

    /**
     * Each method is matched by its Subscribe event id and routes to the handle methods or server
     * calls above; the pay handlers read mOrderModel set during pay.
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        public final void onInitSuccess() {
            KPCombineLog.i("初始化成功了");
            // The only place init success reaches initCallback.
            handleInitCallback();
        }

        @Subscribe(event = 2)
        public final void onInitFail() {
            KPCombineLog.i("初始化失败了");
            // Same retry dialog as a thrown init error.
            handleInitFail();
        }

        /**
         * 退出游戏回调
         */
        @Subscribe(event = 15)
        public final void onExitApp() {

            // Reports to the callback stored by showExitDialog.
            handleExitApp();
        }

        /**
         * 支付结束关闭界面回调
         */
        @Subscribe(event = 8)
        public final void onPaySuccess(OrderInfo orderInfo) {
            KPCombineLog.i("jiuyou 支付");
            // A null orderInfo counts as the user closing the pay UI, code CANCEL. A non-null one
            // is not reported as success until the server verifies it.
            if (orderInfo != null) {
                String result = "\u2f40付\u754c\u2faf关闭: callback orderInfo = "
                        + String.format("'orderId':'%s'", orderInfo.getOrderId())
                        + String.format("'orderAmount':'%s'", orderInfo.getOrderAmount())
                        + String.format("'payWay':'%s'", orderInfo.getPayWay())
                        + String.format("'payWayName':'%s'", orderInfo.getPayWayName());
                KPCombineLog.i(result);
                // The orderInfo fields are only logged; verification uses the server order id from
                // mOrderModel, not orderInfo's id.
                kpPaySuccess(mOrderModel.orderId, null);
            } else {
                kpPayFail(mOrderModel.orderId, KPCombineResponse.CANCEL, "用户关闭⽀付");
            }

        }

        /**
         * 登录成功
         *
         * @param accessToken 登录成功的SessionId
         */

        @Subscribe(event = 4)
        public final void onLoginSuccess(String accessToken) {
            KPCombineLog.i("登录成功");
            Map<String, Object> accessInfo = new HashMap<>();
            accessInfo.put("accessToken", accessToken);
            // The token is wrapped under accessToken and sent to the server by kpLogin; login
            // success is reported only if the server accepts it.
            kpLogin(accessInfo);
        }

        @Subscribe(event = 5)
        public final void onLoginFail() {
            KPCombineLog.i("登录失败");
            // Opens the same retry dialog as a thrown login error, with a fixed message.
            handleLoginFail("九游SDK登录失败");
        }

        @Subscribe(event = 13)
        public final void onLogout() {
            KPCombineLog.i("登出了");
            // Reports success to the callback stored by logoutCallback.
            handleLogout();
        }

        @Subscribe(event = 14)
        public final void onLogoutFail() {
            // Logout failure is only logged; baseCallback is not called.
            KPCombineLog.i("登出失败了");
        }

        @Subscribe(event = 23)
        public final void onSwitchAccount() {
            KPCombineLog.i("切换账号");
            // Switching account is reported to the logout callback exactly like a logout.
            handleLogout();
        }

        @Subscribe(event = 16)
        public final void onExitFail() {
            // Exit failure is only logged; the exit callback is not called.
            KPCombineLog.i("退出失败了");
        }

        @Subscribe(event = 7)
        public final void onOrderCreated(OrderInfo orderInfo) {
            KPCombineLog.i("jiuyou 下单");
            // Only a null orderInfo is acted on, as a channel order failure; a non-null one is
            // just logged and the flow waits for onPaySuccess.
            if (orderInfo == null) {
                kpPayFail(mOrderModel.orderId, KPCombineResponse.ERROR_CHANNEL_ORDER_FAIL, "渠道订单⽣成失败");
            }
        }

    };

    /**
     * 登录验证登录
     *
     * @param accessInfo
     */
    private void kpLogin(Map<String, Object> accessInfo) {
        Map<String, Object> params = new HashMap<>();
        // Uses httpLoginRequest rather than httpRequest; type is this channel's login type index.
        params.put("type", LanviLorLoginType.JiuYou.getIndex());
        params.put("accessInfo", accessInfo);
        KPLoading.getInstance().show();
        KPCombineSDK.httpLoginRequest(LanviLorRequestType.Login, KPCombineUserResModel.class, params, new KPCombineHttpListener() {
            @Override
            public void onError(Exception e) {
                KPLoading.getInstance().hide();
                // A network error opens the same retry dialog as an SDK login failure.
                handleLoginFail("网络请求失败");

            }

            @Override
            public void onFinish(Object userLoginResModel) {
                KPLoading.getInstance().hide();
                KPCombineUserResModel loginResModel = (KPCombineUserResModel) userLoginResModel;
                boolean success = loginResModel.success;
                if (success) {
                    KPCombineUserModel userModel = loginResModel.data;
                    // Envelope fields are copied onto the user model, which is saved in
                    // KPCombineAppData before the toast and the login callback.
                    userModel.success = success;
                    userModel.status = loginResModel.status;
                    userModel.msg = loginResModel.msg;
                    userModel.errorCode = loginResModel.errorCode;
                    userModel.errorMessage = loginResModel.errorMessage;
                    KPCombineAppData.getInstance().setUserModel(userModel);
                    KPCombineToast.show(mActivity, "登录成功");
                    mUserModel = userModel;
                    handleLoginSuccess(userModel);
                } else {
                    // A server refusal also opens the retry dialog rather than reporting failure
                    // to loginCallback.
                    handleLoginFail("平台返回失败");
                }
            }
        });
    }
}

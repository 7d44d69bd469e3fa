/*
 * Bridges Unity game code to the KPCombine SDK. Unity sends a JSON request holding a method name,
 * URL-encoded parameters and a callback name. unityCallAndroid runs a handler on the UI thread
 * that calls KPCombine, while unityCallAndroidReturn answers queries at once with a string.
 * Asynchronous results are packed into maps, most of them with a "status" entry, and runUnity
 * delivers each as JSON to the NativeBridge object, using the callback name as the target method.
 * The only shared state is static: sdkPermission records a callback name that permissionResult
 * reuses, so sdkPermission must run before checkSdkPermission.
 */
package com.eltero.unity.sdk;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineFeedbackCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombineSensitiveCallback;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.ad.KPCombineAdInfoModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombineFeedbackResponse;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombineProductResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineSensitiveResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.base.sdk.response.ad.KPCombineAdResponse;
import com.kp.combine.sdk.KPCombine;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;
import com.eltero.unity.sdk.util.UnityBridge;
import com.unity3d.player.UnityPlayer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KPSDKHelper {
    private static String TAG = "KPSDKHelper";

    public static int REQUEST_CODE = 2001;

    /**
     * Callback name that sdkPermission records for a later permissionResult. It is empty until the
     * first sdkPermission request, and each new request overwrites it.
     */
    public static String permissionCallbackGlobal = "";
    private static String loginMethod = "";

    /**
     * Posts the request to the UI thread and returns at once, so Unity learns the outcome only
     * from the callback message that the handler sends later.
     */
    public static void unityCallAndroid(final String unityBridge) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                unityCallAndroidHandle(unityBridge);
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike unityCallAndroid, because the answer is returned
     * directly; only the query names in unityCallAndroidHandleReturn are served.
     */
    public static String unityCallAndroidReturn(final String unityBridge) {
        return unityCallAndroidHandleReturn(unityBridge);
    }

    private static void unityCallAndroidHandle(String params) {
        Log.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Log.i(TAG, params);
        // The request is read through UnityBridge's getters. If Gson yields null, the request ends
        // here with no reply.
        UnityBridge bridge = new Gson().fromJson(params, UnityBridge.class);

        if(bridge == null){
            return;
        }
        String methodName = bridge.getCallMethod();

        // A missing method name is thrown as an exception rather than answered, so no callback
        // reaches Unity.
        if (TextUtils.isEmpty(methodName)){
            throw new NullPointerException("unity 与 native 交互方法名为空");
        }

        String dataListString = "";
        // callParams arrive URL-encoded. Any decode failure leaves the payload empty, so handlers
        // that parse it as JSON fall into their own catch and, where they have one, reply through
        // error.
        try {
            dataListString = URLDecoder.decode(bridge.getCallParams(), "UTF-8");
        } catch (Exception e) {
        }

        String callbackMethodName = bridge.getCallbackMethod();

        // A method name that matches no case gets no reply, and that includes the query names
        // served by unityCallAndroidHandleReturn.
        switch (methodName) {
            case "sdkPermission":
                //权限申请
                sdkPermission(dataListString, callbackMethodName);
                break;
            case "sdkPrivate":
                //初始化隐私政策
                sdkPrivate(dataListString, callbackMethodName);
                break;
            case "sdkLanguage":
                //设置当前语言接口
                sdkLanguage(dataListString);
                break;
            case "sdkInit":
                //初始化
                sdkInit(dataListString, callbackMethodName);
                break;
            case "sdkAnti":
                //防沉迷注册
                sdkAnti(callbackMethodName);
                break;
            case "sdkAntiTip":
                //收到防沉迷提醒
                sdkAntiTip(callbackMethodName);
                break;
            case "sdkLogoutRegister":
                //注销按钮回调
                sdkLogoutRegister(callbackMethodName);
                break;
            case "sdkLogin":
                //登录
                loginMethod = callbackMethodName;
                sdkLogin(callbackMethodName);
                break;
            case "sdkLoginTap":
                //登录
                sdkLoginTap(callbackMethodName);
                break;
            case "sdkLogout":
                //注销
                sdkLogout();
                break;
            case "sdkRoleInfo":
                //上传角色
                sdkRoleInfo(dataListString, callbackMethodName);
                break;
            case "sdkQueryProducts":
                //商品
                sdkQueryProducts(dataListString, callbackMethodName);
                break;
            case "sdkPay":
                //支付
                sdkPay(dataListString, callbackMethodName);
                break;
            case "sdkAdEnabled":
                //支持广告
                sdkAdEnabled(callbackMethodName);
                break;
            case "sdkAdInit":
                //广告初始化
                sdkAdInit(dataListString, callbackMethodName);
                break;
            case "sdkAdShow":
                //广告视频展示
                sdkAdShow(dataListString, callbackMethodName);
                break;
            case "sdkSensitiveWord":
                //敏感词检测
                sdkSensitiveWord(dataListString, callbackMethodName);
                break;
            case "sdkSensitiveWordCheck":
                //敏感词本地检测
                sdkSensitiveWordCheck(dataListString, callbackMethodName);
                break;
            case "sdkFeedback":
                //调用反馈界面
                sdkFeedback();
                break;
            case "sdkFeedbackCallback":
                //反馈未读消息回调
                sdkFeedbackCallback(dataListString, callbackMethodName);
                break;
            case "sdkTrackEvent":
                //埋点统计
                sdkTrackEvent(dataListString, callbackMethodName);
                break;
        }
    }

    /**
     * Parses the request the same way as unityCallAndroidHandle, but each case builds its answer
     * as a string on the spot. An unknown method name and a null bridge both return the empty
     * string.
     */
    public static String unityCallAndroidHandleReturn(String params) {
        Log.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Log.i(TAG, params);
        UnityBridge bridge = new Gson().fromJson(params, UnityBridge.class);
        if(bridge == null){
            return "";
        }
        String methodName = bridge.getCallMethod();
        if (TextUtils.isEmpty(methodName)){
            throw new NullPointerException("unity 与 native 交互方法名为空");
        }

        //出参
        String result = "";

        try {
            URLDecoder.decode(bridge.getCallParams(), "UTF-8");
        } catch (Exception e) {
        }

        bridge.getCallbackMethod();

        switch (methodName) {
            case "sdkChannelConfig":
                //获取渠道配置
                result = sdkChannelConfig();
                break;
            case "sdkIsLogin":
                //是否登录
                result = sdkIsLogin();
                break;
            case "sdkLoginModel":
                //获取登录数据
                result = sdkLoginModel();
                break;
            case "sdkIsExitDialogEnabled":
                //应用退出弹框是否可用
                result = sdkIsExitDialogEnabled();
                break;
            case "sdkDeviceId":
                //设备ID
                result = sdkDeviceId();
                break;
        }

        return result;
    }

    /**
     * Serializes the map with Gson, then URL-encodes it as UTF-8, so Unity must decode it before
     * parsing. For example {"status":1} is sent as %7B%22status%22%3A1%7D.
     */
    public static void runUnity(final String method, Map<String, Object> map) {
        final String params = new Gson().toJson(map);
        Log.i(TAG, "runUnity -> method : " + method + ", params : " + params);
        // UnitySendMessage is called from the UI thread. The target GameObject must be named
        // NativeBridge and must have a method that matches the callback name, or Unity cannot
        // deliver the message.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UnityPlayer.UnitySendMessage("NativeBridge", method, URLEncoder.encode(params, "UTF-8"));
                } catch (Exception e) {
                    // If encoding fails, the stack trace is printed and nothing is sent for this
                    // call.
                    e.printStackTrace();
                }
            }
        });
    }

    //权限申请
    public static void sdkPermission(String paramsDic, String callbackMethodName) {
        //记录一下权限申请的回调
        permissionCallbackGlobal = callbackMethodName;
        // On Android 10 (API level Q) and above, the request is answered at once with status 1. On
        // older versions no reply is sent here, and the answer is left to checkSdkPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionResult(1);
        }
    }

    /**
     * Entry point for the permission outcome. It forwards to permissionResult, which replies to
     * whichever callback sdkPermission stored last.
     */
    public static void checkSdkPermission(int code) {
        // 权限获得回调
        permissionResult(code);
    }

    /**
     * Replies through permissionCallbackGlobal, so it depends on sdkPermission having recorded a
     * callback name first.
     */
    public static void permissionResult(int code) {
        //通知 Unity 权限已同意
        Map<String, Object> map = new HashMap<>();
        map.put("status", 1);
        runUnity(permissionCallbackGlobal, map);
    }

    //初始化隐私政策
    public static void sdkPrivate(String paramsDic, String callbackMethodName) {
        Map<String, Object> map = new HashMap<>();
        // Sends 1 when KPCombine reports that privacy has been initialised and 0 otherwise,
        // through the callback rather than as a return value.
        map.put("status", KPCombine.isInitPrivacy() ? 1 : 0);
        runUnity(callbackMethodName, map);
    }

    //设置当前语言接口
    public static void sdkLanguage(String paramsDic) {
        // Defaults to CN. An unknown code such as "fr", a missing lang key or unparsable JSON all
        // end with CN being set. Codes match without regard to case, so "ZH-TW" selects CN_TR.
        LanviLorLanguage type = LanviLorLanguage.CN;
        try {
            JSONObject params = new JSONObject(paramsDic);
            String lang = params.optString("lang");
            if ("zh-cn".equalsIgnoreCase(lang)) {
                type = LanviLorLanguage.CN;
            } else if ("zh-tw".equalsIgnoreCase(lang)) {
                type = LanviLorLanguage.CN_TR;
            } else if ("en".equalsIgnoreCase(lang)) {
                type = LanviLorLanguage.EN;
            } else if ("ja".equalsIgnoreCase(lang)) {
                type = LanviLorLanguage.JA;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KPCombine.setLanguage(type);
    }

    //初始化
    public static void sdkInit(String paramsDic, final String callbackMethodName) {
        try {
            // The init status is passed to Unity unchanged. If registering either callback throws,
            // error replies status 0 instead.
            KPCombine.init(new KPCombineInitCallback() {
                @Override
                public void init(KPCombineResponse response) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", response.getStatus());
                    runUnity(callbackMethodName, map);
                }
            });
            // KPAntiTimeLimit exits the app, and every other status is ignored. Registering here
            // means that exit applies even if Unity never calls sdkAnti.
            KPCombine.anti(new KPCombineAntiCallback() {
                @Override
                public void antiCallback(KPCombineAntiResponse response) {
                    if (response.getStatus() != KPCombineAntiResponse.KPAntiEnterGame) {
                        if (response.getStatus() == KPCombineAntiResponse.KPAntiTimeLimit) {
                            KPCombine.exitApp();
                        }
                    }
                }
            });
        } catch (Exception e) {
            error(callbackMethodName);
        }
    }

    //防沉迷注册
    public static void sdkAnti(final String callbackMethodName) {
        // Applies the same exit on KPAntiTimeLimit as sdkInit, but also forwards every status.
        // exitApp is called before the message is posted.
        KPCombine.anti(new KPCombineAntiCallback() {
            @Override
            public void antiCallback(KPCombineAntiResponse response) {
                if (response.getStatus() != KPCombineAntiResponse.KPAntiEnterGame) {
                    if (response.getStatus() == KPCombineAntiResponse.KPAntiTimeLimit) {
                        KPCombine.exitApp();
                    }
                }
                // Unlike the listener in sdkInit, this one forwards the status for every event,
                // KPAntiEnterGame included.
                Map<String, Object> map = new HashMap<>();
                map.put("status", response.getStatus());
                runUnity(callbackMethodName, map);
            }
        });
    }

    //收到防沉迷提醒
    public static void sdkAntiTip(final String callbackMethodName) {
        KPCombine.antiTip(new KPCombineBaseCallback() {
            @Override
            public void result(KPCombineResponse response) {
                // Only SUCCESS is forwarded. Any other reminder result is dropped, so Unity never
                // receives a failure from this call.
                if (response.getStatus() == KPCombineResponse.SUCCESS) {//防沉迷提醒回调了
                    Log.i(TAG, "防沉迷提醒回调了");
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", response.getStatus());
                    runUnity(callbackMethodName, map);
                }

            }
        });
    }

    //注销按钮回调
    public static void sdkLogoutRegister(final String callbackMethodName) {
        // Whatever the response holds, Unity is sent status 1, so the message only signals that
        // KPCombine invoked this callback.
        KPCombine.logoutCallback(new KPCombineBaseCallback() {
            @Override
            public void result(KPCombineResponse response) {
                Map<String, Object> map = new HashMap<>();
                map.put("status", 1);
                runUnity(callbackMethodName, map);
            }
        });
    }

    /**
     * @param callbackMethodName 回调
     */
    public static void sdkLoginTap(final String callbackMethodName) {
        // Same reply shape as sdkLogin, except that a fixed login type is passed to
        // KPCombine.login and the result is not logged.
        KPCombine.login(LanviLorLoginType.TapTap, new KPCombineLoginCallback() {
            @Override
            public void login(KPCombineUserResponse response) {
                Map<String, Object> map = new HashMap<>();
                map.put("status", response.getStatus());
                // User fields are added only on SUCCESS. Otherwise Unity receives just the
                // status.
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    loginHandle(map, response.userModel);
                }
                runUnity(callbackMethodName, map);
            }
        });
    }

    public static void sdkLogin(final String callbackMethodName) {
        // Uses KPCombine's default login call, and the whole result is logged before Unity is
        // answered.
        KPCombine.login(new KPCombineLoginCallback() {
            @Override
            public void login(KPCombineUserResponse result) {
                Log.i(TAG, "login result = " + result.toJSON());
                Map<String, Object> map = new HashMap<>();
                map.put("status", result.getStatus());
                if (result.getStatus() == KPCombineResponse.SUCCESS) {
                    loginHandle(map, result.userModel);
                } else if (result.getStatus() == KPCombineUserResponse.CANCEL) {
                    Log.i(TAG, "用户取消登录-点击关闭按钮");
                }
                runUnity(callbackMethodName, map);
            }
        });
    }

    /**
     * Every field is read without a null check, so callers pass the model only on SUCCESS.
     * nickName, token and account are joined with "", so a null becomes the text "null", while
     * uid, openId and the remaining fields go in unchanged.
     */
    private static void loginHandle(Map<String, Object> map, KPCombineUserModel userModel) {
        Log.i(TAG, "uid = " + userModel.uid);
        Log.i(TAG, "nickName = " + userModel.nickName);
        Log.i(TAG, "openId = " + userModel.openId);
        Log.i(TAG, "newUserGame = " + userModel.newUserGame);
        map.put("uid", userModel.uid);
        map.put("openId", userModel.openId);
        map.put("nickName", userModel.nickName + "");
        map.put("token", userModel.token + "");
        map.put("account", userModel.account + "");
        map.put("newUserGame", userModel.newUserGame);
        map.put("unblackTime", userModel.unblackTime);
        map.put("isRetention", userModel.isRetention);
        map.put("timestamp", userModel.timestamp);
    }

    /**
     * Calls KPCombine.logout and sends no reply of its own.
     */
    public static void sdkLogout() {
        KPCombine.logout();
    }

    public static void sdkRoleInfo(String paramsDic, String callbackMethodName) {
        try {
            // optString turns missing keys into empty strings. Only unparsable JSON or an
            // exception thrown by KPCombine.roleInfo reaches the catch, which replies status 0.
            JSONObject params = new JSONObject(paramsDic);
            String roleId = params.optString("roleId");
            String serverId = params.optString("serverId");
            String roleName = params.optString("roleName");
            String roleLevel = params.optString("roleLevel");
            String serverName = params.optString("serverName");
            String vipLevel = params.optString("vipLevel");

            KPCombineRoleModel kpRoleInfo = new KPCombineRoleModel();
            kpRoleInfo.setRoleId(roleId);
            kpRoleInfo.setServerId(serverId);
            if (roleName != null) {
                kpRoleInfo.setRoleName(roleName);
            }
            if (roleLevel != null) {
                kpRoleInfo.setRoleLevel(roleLevel);
            }
            if (serverName != null) {
                kpRoleInfo.setServerName(serverName);
            }
            if (vipLevel != null) {
                kpRoleInfo.setVipLevel(vipLevel);
            }
            KPCombine.roleInfo(kpRoleInfo, new KPCombineBaseCallback() {
                @Override
                public void result(KPCombineResponse response) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", response.getStatus());
                    runUnity(callbackMethodName, map);
                }
            });
        } catch (Exception e) {
            error(callbackMethodName);
        }
    }

    public static void sdkQueryProducts(String paramsDic, final String callbackMethodName) {
        try {
            JSONObject params = new JSONObject(paramsDic);
            // A missing "products" key makes optJSONArray return null, so the loop throws and the
            // catch replies status 0 before any query is made. An empty array still queries with
            // an empty list.
            JSONArray productId = params.optJSONArray("products");
            List<String> productIds = new ArrayList<>();
            for (int i = 0; i < productId.length(); i++) {
                productIds.add(productId.getString(i));
            }
            KPCombine.products(productIds, new KPCombineProductsCallback() {
                @Override
                public void result(KPCombineProductResponse response) {
                    // Each product becomes a map that holds only its non-null fields, with kpPrice
                    // stored under "price"; centPrice is added for every product.
                    List<Map<String, Object>> productsDic = new ArrayList<>();

                    for (int i = 0; i < response.productList.size(); i++) {
                        KPCombineProductModel product = response.productList.get(i);
                        Map<String, Object> dic = new HashMap<>();
                        if (null != product.productId) {
                            dic.put("productId", product.productId);
                        }
                        if (null != product.title) {
                            dic.put("title", product.title);
                        }
                        if (null != product.name) {
                            dic.put("name", product.name);
                        }
                        if (null != product.productName) {
                            dic.put("productName", product.productName);
                        }
                        if (null != product.kpPrice) {
                            dic.put("price", product.kpPrice);
                        }
                        if (null != product.priceCurrencyCode) {
                            dic.put("priceCurrencyCode", product.priceCurrencyCode);
                        }
                        if (null != product.formatterPrice) {
                            dic.put("formatterPrice", product.formatterPrice);
                        }
                        if (null != product.productDescription) {
                            dic.put("productDescription", product.productDescription);
                        }
                        if (null != product.skuDetailsToken) {
                            dic.put("skuDetailsToken", product.skuDetailsToken);
                        }
                        if (null != product.priceAmountMicros) {
                            dic.put("priceAmountMicros", product.priceAmountMicros);
                        }
                        if (null != product.purchaseType) {
                            dic.put("purchaseType", product.purchaseType);
                        }
                        dic.put("centPrice", product.centPrice);
                        productsDic.add(dic);
                    }

                    Map<String, Object> map = new HashMap<>();
                    {
                        // The list is sent even when empty, together with the raw status, so Unity
                        // gets a single message for the whole query.
                        map.put("status", response.getStatus());
                        map.put("productList", productsDic);
                    }
                    runUnity(callbackMethodName, map);
                }
            });
        } catch (Exception e) {
            error(callbackMethodName);
        }
    }

    public static void sdkPay(String paramsDic, final String callbackMethodName) {
        try {
            // Every field is read with optString, so a missing key becomes an empty string and is
            // set as such; only notifyUrl is skipped when empty.
            JSONObject params = new JSONObject(paramsDic);
            String roleId = params.optString("roleId");
            String serverId = params.optString("serverId");
            String gameOrderId = params.optString("gameOrderId");
            String productId = params.optString("productId");
            String notifyUrl = params.optString("notifyUrl");
            String serverName = params.optString("serverName");
            String vipLevel = params.optString("vipLevel");
            String productName = params.optString("productName");
            String price = params.optString("price");
            String currency = params.optString("currency");
            String roleLevel = params.optString("roleLevel");
            String roleName = params.optString("roleName");

            KPCombinePayModel kpOrderInfo = new KPCombinePayModel();
            kpOrderInfo.setServerId(serverId);
            kpOrderInfo.setRoleId(roleId);
            kpOrderInfo.setOrderExtra(gameOrderId);//CP订单号
            kpOrderInfo.setProductId(productId);

            kpOrderInfo.setServerName(serverName);
            kpOrderInfo.setVipLevel(vipLevel);
            kpOrderInfo.setProductName(productName);
            kpOrderInfo.setPrice(price);//金额
            if (notifyUrl != null && notifyUrl.length() > 0) {
                kpOrderInfo.setNotifyURL(notifyUrl);//回调地址
            }
            // The price is parsed and truncated toward zero: "6.99" gives 6 and "600" gives 600.
            // An empty or non-numeric price leaves 0 after the stack trace is printed.
            long centPrice = 0;
            try {
                centPrice = (long) Double.parseDouble(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
            kpOrderInfo.setCentPrice(centPrice);
            kpOrderInfo.setCurrencyCode(currency);
            kpOrderInfo.setRoleLevel(roleLevel);
            kpOrderInfo.setRoleName(roleName);
            //设置支付回调
            KPCombine.pay(kpOrderInfo, new KPCombinePayCallback() {
                @Override
                public void result(KPCombinePayResponse response) {
                    // A null product id, order id or message is left out of the reply, while
                    // status and isProduction are always present.
                    String productId = response.productId;
                    String gameOrderId = response.orderExtra;
                    int isProduction = response.isProduction;
                    String msg = response.getMsg();

                    Map<String, Object> map = new HashMap<>();
                    map.put("status", response.getStatus());
                    if (null != productId) {
                        map.put("productId", productId + "");
                    }
                    if (null != gameOrderId) {
                        map.put("gameOrderId", gameOrderId + "");
                    }
                    map.put("isProduction", isProduction);
                    if (null != msg) {
                        map.put("msg", msg + "");
                    }
                    runUnity(callbackMethodName, map);
                }
            });
        } catch (Exception e) {
            error(callbackMethodName);
        }
    }

    private static void sdkAdEnabled(String callbackMethodName) {
        Map<String, Object> map = new HashMap<>();
        // Sends 1 when KPCombine reports that ads are enabled and 0 otherwise, through the
        // callback rather than as a return value.
        map.put("status", KPCombine.isAdEnabled() ? 1 : 0);
        runUnity(callbackMethodName, map);
    }

    private static void sdkAdInit(String params, String callbackMethodName) {
        // Replies status 1 at once without calling KPCombine, so this call never reports failure.
        Map<String, Object> map = new HashMap<>();
        map.put("status", 1);
        runUnity(callbackMethodName, map);
    }

    private static void sdkAdShow(String paramsDic, final String callbackMethodName) {
        try {

            // optString yields "" for a missing key, so the length checks below skip absent
            // fields. optInt yields 0, so rewardAmount is always set, to 0 when the key is
            // missing.
            JSONObject params = new JSONObject(paramsDic);
            String roleId = params.optString("roleId");
            String rewardName = params.optString("rewardName");

            int rewardAmount = params.optInt("rewardAmount");

            String placementName = params.optString("placementName");

            String extraData = params.optString("extraData");

            KPCombineAdInfoModel kpOrderInfo = new KPCombineAdInfoModel();

            if (roleId.length() > 0) {
                kpOrderInfo.setRoleId(roleId);
            }

            if (rewardName.length() > 0) {
                kpOrderInfo.setRewardName(rewardName);
            }

            kpOrderInfo.setRewardAmount(rewardAmount);

            if (placementName.length() > 0) {
                kpOrderInfo.setPlacementName(placementName);
            }

            if (extraData.length() > 0) {
                kpOrderInfo.setExtraData(extraData);
            }

            KPCombine.showAd(kpOrderInfo, new KPCombineADCallback() {
                @Override
                public void adCallback(KPCombineAdResponse response) {
                    // super.adCallback runs first, and then only the status is forwarded.
                    super.adCallback(response);
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", response.getStatus());
                    runUnity(callbackMethodName, map);
                }
            });

        } catch (Exception | Error e) {
            // The catch takes Errors as well as exceptions, so an Error thrown on the ad path
            // still ends with status 0 sent to Unity.
            e.printStackTrace();
            error(callbackMethodName);
        }
    }

    private static void sdkSensitiveWord(String paramsDic, final String callbackMethodName) {
        try {
            // The decoded payload itself is passed as the text and is not parsed as JSON. The
            // reply carries the text, hasSensitive as 1 or 0, the status and the matched words.
            KPCombine.sensitiveWord(paramsDic, new KPCombineSensitiveCallback() {
                @Override
                public void result(KPCombineSensitiveResponse result) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("text", result.text);
                    map.put("hasSensitive", result.hasSensitive ? 1 : 0);
                    map.put("status", result.getStatus());
                    map.put("words", result.words);
                    runUnity(callbackMethodName, map);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            error(callbackMethodName);
        }
    }

    private static void sdkSensitiveWordCheck(String paramsDic, final String callbackMethodName) {
        try {
            // The reply status is 1 when KPCombine.sensitiveWordCheck returns true and 0
            // otherwise. A missing "word" checks the empty string, and a JSON failure is only
            // printed, with no reply to Unity.
            JSONObject params = new JSONObject(paramsDic);
            String word = params.optString("word");
            boolean result = KPCombine.sensitiveWordCheck(word);
            Map<String, Object> map = new HashMap<>();
            map.put("status", result ? 1 : 0);
            runUnity(callbackMethodName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sdkFeedback() {
        try {
            // Opens the feedback view with no callback. A failure is printed and Unity gets no
            // reply.
            KPCombine.feedback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sdkFeedbackCallback(String paramsDic, final String callbackMethodName) {
        try {
            // Unlike the other callbacks, the reply holds only the unread count and no status key.
            KPCombine.feedbackNoticeCallback(new KPCombineFeedbackCallback() {
                @Override
                public void result(KPCombineFeedbackResponse response) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("count", response.count);
                    runUnity(callbackMethodName, map);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sdkTrackEvent(String paramsDic, final String callbackMethodName) {
        try {
            // A missing "properties" object is passed as null. Status 1 is sent as soon as
            // eventCustom returns, so it confirms the call and not delivery.
            JSONObject params = new JSONObject(paramsDic);
            String event = params.optString("event");
            JSONObject properties = params.optJSONObject("properties");
            KPCombine.eventCustom(event, properties);
            Map<String, Object> map = new HashMap<>();
            map.put("status", 1);
            runUnity(callbackMethodName, map);
        } catch (Exception e) {
            e.printStackTrace();
            error(callbackMethodName);
        }
    }

    /**
     * Common failure reply: status 0 is posted to the given callback name through runUnity, like
     * any other result.
     */
    private static void error(String callbackMethodName){
        Map<String, Object> map = new HashMap<>();
        map.put("status", 0);
        runUnity(callbackMethodName, map);
    }

    /**
     * 获取渠道配置
     */
    private static String sdkChannelConfig() {
        // When there is no config, the empty string is returned rather than JSON, so Unity must
        // check for empty before parsing.
        KPCombineChannelConfig config = KPCombine.getChannelConfig();
        if (config != null) {
            return config.toJSON();
        } else {
            return "";
        }
    }

    /**
     * 是否登录
     */
    private static String sdkIsLogin() {
        // The flag is wrapped as JSON, for example {"isLogin":true}, unlike sdkDeviceId, which
        // returns its string without wrapping.
        boolean isLogin = KPCombine.isLogin();
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", isLogin);
        return new Gson().toJson(map);
    }

    /**
     * 获取登录数据
     */
    private static String sdkLoginModel() {
        // Returns the user model's own JSON, or "" when KPCombine returns no model.
        KPCombineUserModel data = KPCombine.loginModel();
        if (data != null) {
            return data.toJSON();
        } else {
            return "";
        }
    }

    /**
     * 应用退出弹框是否可用
     */
    private static String sdkIsExitDialogEnabled() {
        // Needs the current Unity activity. The answer is wrapped as JSON in the form
        // {"isExitDialogEnabled":false}.
        boolean isExitDialogEnabled = KPCombine.isShowExitDialog(UnityPlayer.currentActivity);
        Map<String, Object> map = new HashMap<>();
        map.put("isExitDialogEnabled", isExitDialogEnabled);
        return new Gson().toJson(map);
    }

    private static String sdkDeviceId() {
        // Returned as KPCombine gives it, with no JSON wrapping.
        return KPCombine.deviceId();
    }

    /**
     * 敏感词本地检测
     *
     * @param word 待检测的词语
     * @return true - 敏感词、false - 非敏感词
     */
    public static boolean sensitiveWordCheck(String word) {
        // Public form of the local check that can be called directly; a null word is checked as
        // the empty string.
        if (word == null) word = "";
        return KPCombine.sensitiveWordCheck(word);
    }

    /**
     * 敏感词检测
     * 对文本检测是否包含敏感词汇
     */
    public static String sensitiveWord(String text) {
        // Direct counterpart of sdkSensitiveWord that returns KPCombine's string instead of
        // posting a callback; null is checked as "".
        if (text == null) text = "";
        return KPCombine.sensitiveWord(text);
    }

    public static String channel() {
        // Gives the same result as sdkChannelConfig to a public caller: the config's JSON, or ""
        // when there is none.
        if (KPCombine.getChannelConfig() != null) {
            return KPCombine.getChannelConfig().toJSON();
        } else {
            return "";
        }
    }

}

/*
 * Handles the login configuration reply. On failure it records the server error code and may exit
 * the app. On success it copies settings from data into the KPCombineAppData singleton, picks one
 * ad configuration for AdInitHelper.initAd and fires the app-start event. Every path ends in
 * AdInitHelper.notifyResult. Settings are written in place on the shared singleton, so later
 * readers see whatever the most recent reply set.
 */
package dorvilin;

import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombine;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.model.KPCombineAppData;

import lanvilor.ApiClient;
import tornetec.BaseModel;
import solsalin.SensitiveWordLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务端返回的配置数据，初始化广告并回调结果
 */
public class LoginResponseHandler implements ApiClient.ApiCallback {
    /**
     * Used only as the first argument to AdInitHelper's static methods, which ignore it, so null
     * is accepted.
     */
    public final AdInitHelper adHelper;
    public final KPHttpResultCallback callback;

    public LoginResponseHandler(AdInitHelper helper, KPHttpResultCallback callback) {
        this.adHelper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        BaseModel baseModel = new BaseModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or non-boolean success field is handled as a failed login.
            boolean success = jsonObject.optBoolean("success", false);
            if (!success) {
                // 错误码处理逻辑
                String code = jsonObject.optString("errorCode");
                // The match ignores case, so "e1122" also triggers exitApp; if exitApp returns,
                // the error is still reported below.
                if (!KPStrUtil.isEmpty(code) && "E1122".equalsIgnoreCase(code)){
                    KPCombine.exitApp();
                }

                // The raw errorCode string goes into the model directly here, rather than through
                // ServerErrorHandler; it is empty when the field is absent.
                baseModel.errorCode = code;
                AdInitHelper.notifyResult(adHelper, callback, baseModel);
            } else {
                baseModel.success = success;
                // optJSONObject gives null for a missing or non-object data field; then no setting
                // changes, yet the caller still receives success true.
                JSONObject objData = jsonObject.optJSONObject("data");
                if (objData != null) {
                    // 渠道配置解析（获取第三方平台参数）
                    JSONObject objAli = objData.optJSONObject("ali");
                    JSONObject objWeChat = objData.optJSONObject("wechat");
                    JSONObject objQQ = objData.optJSONObject("qq");
                    JSONObject objTaptap = objData.optJSONObject("taptap");
                    JSONObject objFacebook = objData.optJSONObject("facebook");
                    JSONObject objGoogle = objData.optJSONObject("google");
                    // When "google" is absent, the spelling "goolge" is tried instead.
                    if (objGoogle == null) {
                        objGoogle = objData.optJSONObject("goolge");
                    }

                    // 登录方式配置解析（获取支持的登录类型列表）
                    JSONArray arrLogin = objData.optJSONArray("loginType");

                    // 链接与功能配置解析（获取隐私政策、登录重试配置等）
                    JSONObject objLink = objData.optJSONObject("link");
                    JSONObject objSingular = objData.optJSONObject("singular");
                    JSONObject objGdt = objData.optJSONObject("gdt");
                    JSONObject objBd = objData.optJSONObject("bd");
                    JSONObject objFb = objData.optJSONObject("firebase");
                    JSONObject objLoginRetry = objData.optJSONObject("loginRetry");
                    JSONObject objSensitiveWord = objData.optJSONObject("sensitiveWord");

                    // optString returns an empty string for absent keys, so a reply without
                    // kefuUrl or userCenterUrl overwrites earlier values with empty strings.
                    KPCombineAppData.getInstance().feedbackUrl = objData.optString("kefuUrl");
                    KPCombineAppData.getInstance().userCenterUrl = objData.optString("userCenterUrl");

                    // 广告配置解析（按渠道优先级获取广告参数）
                    JSONObject objAd = null;
                    JSONObject objIronSource = objData.optJSONObject("ironsource");
                    JSONObject objAdHuawei = objData.optJSONObject("huawei");
                    // Huawei's ad block counts only when its rewardId is non-empty; otherwise
                    // objAd stays null for the channels below.
                    if (objAdHuawei != null) {
                        objAd = objAdHuawei.optJSONObject("ad");
                        if (objAd != null && KPStrUtil.isEmpty(objAd.optString("rewardId"))) {
                            objAd = null;
                        }
                    }
                    // Each later channel replaces the current choice when its ad block has a
                    // non-empty rewardId, so the last qualifying channel in this order wins:
                    // huawei, oppo, xiaomi, honor, vivo, m4399, yyb, bilibili, jiuyou. Example: if
                    // oppo and vivo both carry a rewardId, vivo's block is used.
                    JSONObject objAdOppo = objData.optJSONObject("oppo");
                    if (null != objAdOppo) {
                        JSONObject objAdTemp = objAdOppo.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdXiaoMi = objData.optJSONObject("xiaomi");
                    if (null != objAdXiaoMi) {
                        JSONObject objAdTemp = objAdXiaoMi.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdHonor = objData.optJSONObject("honor");
                    if (null != objAdHonor) {
                        JSONObject objAdTemp = objAdHonor.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdVivo = objData.optJSONObject("vivo");
                    if (null != objAdVivo) {
                        JSONObject objAdTemp = objAdVivo.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdM4399 = objData.optJSONObject("m4399");
                    if (null != objAdM4399) {
                        JSONObject objAdTemp = objAdM4399.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdYYB = objData.optJSONObject("yyb");
                    if (null != objAdYYB) {
                        JSONObject objAdTemp = objAdYYB.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdBili = objData.optJSONObject("bilibili");
                    if (null != objAdBili) {
                        JSONObject objAdTemp = objAdBili.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdJiuyou = objData.optJSONObject("jiuyou");
                    if (null != objAdJiuyou) {
                        JSONObject objAdTemp = objAdJiuyou.optJSONObject("ad");
                        if (objAdTemp != null && !KPStrUtil.isEmpty(objAdTemp.optString("rewardId"))) {
                            objAd = objAdTemp;
                        }
                    }
                    JSONObject objAdCSj = objData.optJSONObject("csj");
                    // A top-level csj object with its own non-empty rewardId overrides every
                    // channel choice; it is read directly from data, not from a nested ad field.
                    // If nothing qualifies, the value is null and initAd returns at once.
                    if (objAdCSj == null || KPStrUtil.isEmpty(objAdCSj.optString("rewardId"))) {
                        // 若为空，则使用上面各渠道中选出的广告配置
                        objAdCSj = objAd;
                    }

                    if (arrLogin != null) {
                        // The list is cleared only when loginType is present, so an absent array
                        // keeps the earlier types; non-integer entries read as 0 before getEnum
                        // maps them.
                        KPCombineAppData.getInstance().loginTypes.clear();
                        for (int i = 0; i < arrLogin.length(); i++) {
                            KPCombineAppData.getInstance().loginTypes.add(LanviLorLoginType.getEnum(arrLogin.optInt(i)));
                        }
                    }

                    String privacyUrl = "";
                    String agreementUrl = "";
                    if (objLink != null) {
                        privacyUrl = objLink.optString("privacyPolicy");
                        agreementUrl = objLink.optString("userAgreement");
                    }

                    // Whatever KPStrUtil.emptyStr flags is replaced by a built-in default address
                    // before both URLs go to setPrivacy.
                    if (KPStrUtil.emptyStr(privacyUrl)) {
                        privacyUrl = "https://sdk-vendor.example/privacy-policy.html";
                    }
                    if (KPStrUtil.emptyStr(agreementUrl)) {
                        agreementUrl = "https://sdk-vendor.example/user-agreement.html";
                    }
                    KPCombineAppData.getInstance().setPrivacy(privacyUrl, agreementUrl);

                    // Without a loginRetry object, retry settings from any earlier reply are left
                    // unchanged.
                    if (objLoginRetry != null) {
                        KPCombineAppData.getInstance().isUseRetry = objLoginRetry.optBoolean("enable");
                        // Missing enable and maxTime read as false and 0.
                        KPCombineAppData.getInstance().retryMaxTime = objLoginRetry.optInt("maxTime");

                        JSONArray arrTime = objLoginRetry.optJSONArray("time");
                        // The delay list is cleared and rebuilt in the order the server sends it; a
                        // missing time array leaves it empty.
                        KPCombineAppData.getInstance().retryTimeList.clear();
                        for (int i = 0; arrTime != null && i < arrTime.length(); i++) {
                            KPCombineAppData.getInstance().retryTimeList.add(arrTime.optInt(i));
                        }
                    }

                    if (objSensitiveWord != null) {
                        // The URL is stored first and then passed unchanged to fetchAsync, even
                        // when it is empty.
                        KPCombineAppData.getInstance().sensitiveJsonUrl = objSensitiveWord.optString("url");
                        KPCombineAppData.getInstance().sensitiveCheckType = objSensitiveWord.optInt("checkType");
                        SensitiveWordLoader.fetchAsync(KPCombineAppData.getInstance().sensitiveJsonUrl);
                    }

                    // 最终确定使用的广告配置（取优先级最高的非空配置）
                    AdInitHelper.initAd(adHelper, objAdCSj);

                    // Fires only when data is an object, after initAd has returned.
                    KPCombineEventMgr.getInstance().eventAppStart();
                }
                // Reached for every success reply, whether or not data was present.
                AdInitHelper.notifyResult(adHelper, callback, baseModel);
            }

        } catch (JSONException e) {
            // The opt accessors above do not throw, so this mostly catches an unparseable
            // response. Such a response leaves settings untouched and reports an empty BaseModel
            // without F-100.
            e.printStackTrace();
            AdInitHelper.notifyResult(adHelper, callback, null);
        }
    }

    @Override
    public void onError(Exception e) {
        BaseModel baseModel = new BaseModel();
        // A transport failure gets error code F-100 with a connection-failure message, unlike
        // parse failures, which carry no code.
        baseModel.errorCode = "F-100";
        baseModel.msg = "网络连接失败。";
        AdInitHelper.notifyResult(adHelper, callback, baseModel);
    }
}

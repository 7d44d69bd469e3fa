/*
 * Builds an ad SDK configuration from a JSON object and hands it, with ViewManager's pending
 * activity, to the shared CombineSdkManager's sdkBase. It also forwards a result model to a
 * caller's callback. Both methods are static and never read their AdInitHelper argument.
 */
package dorvilin;

import android.app.Activity;

import com.kp.base.sdk.model.ad.KPCombineAdConfigModel;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;
import garravan.CombineSdkManager;
import garravan.ViewManager;

import org.json.JSONObject;

/**
 * 处理广告配置解析与初始化，并负责结果回调通知
 */
public class AdInitHelper {
    /**
     * An empty BaseModel replaces null, so a non-null callback never receives null; a null
     * callback means nothing is reported.
     */
    public static void notifyResult(AdInitHelper adInitHelper, KPHttpResultCallback callback, BaseModel baseModel) {
        if (baseModel == null) {
            baseModel = new BaseModel();
        }
        if (callback != null) {
            callback.result(baseModel);
        }
    }

    public static void initAd(AdInitHelper adInitHelper, JSONObject objAd) {
        if (objAd == null) {
            return;
        }

        KPCombineAdConfigModel adConfig = new KPCombineAdConfigModel();
        // optString yields an empty string for any missing key, so a partial object still produces
        // a config with blanks.
        String appId = objAd.optString("appId");
        String appSecret = objAd.optString("appSecret");
        String placement = objAd.optString("placement");
        String rewardId = objAd.optString("rewardId");

        adConfig.setAdAppId(appId);
        adConfig.setAdAppSecret(appSecret);
        adConfig.setPlacement(placement);
        adConfig.setAdId(rewardId);

        // 初始化广告
        CombineSdkManager sm = CombineSdkManager.getInstance();
        // Stops before touching sdkBase when isBaseMissing reports it missing for "initAd".
        if (sm.isBaseMissing("initAd")) return;
        // Any Exception or Error thrown by the SDK call is printed and swallowed, so a failed ad
        // init never propagates to the login flow.
        try {
            Activity act = ViewManager.getInstance().pendingActivity;
            sm.sdkBase.initAd(act, adConfig);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads the channel configuration from the channel.json asset, picks a channel implementation from
 * it, and forwards SDK init and the privacy-agreement step to that implementation. getInstance
 * creates the single instance lazily, and its constructor does the loading, so AppHolder.context,
 * application or context must be set before the first getInstance call. loadChannelConfig also
 * stores the parsed config in KPCombineAppData.adapterConfig, and showPrivacy reads the agreement
 * URLs back from there. Each forwarding method checks isBaseMissing first and does nothing when
 * there is no channel implementation.
 */
package garravan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.LanviLorAgreementType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.base.sdk.utils.KPAssetUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.ArrayList;

import kpcombinec.ChannelFactory;
import kpcombines.AppHolder;

public class CombineSdkManager {
    /**
     * Set once by getInstance; nothing in this class clears it.
     */
    public static CombineSdkManager instance;
    /**
     * Last-choice context for loadChannelConfig, used only when AppHolder.context and application
     * are both null.
     */
    public static Context context;
    /**
     * Second-choice context source for loadChannelConfig, tried after AppHolder.context.
     */
    public static Application application;

    /**
     * Channel implementation that loadChannelConfig assigns from ChannelFactory.create; every
     * forwarding method tests it through isBaseMissing before use.
     */
    public KPCombineBase sdkBase = null;

    public CombineSdkManager() {
        loadChannelConfig();
    }

    public static CombineSdkManager getInstance() {
        if (instance == null) {
            instance = new CombineSdkManager();
        }
        return instance;
    }

    /**
     * Uses the Activity that PrivacyFlowManager.startPrivacyFlow stored in
     * ViewManager.pendingActivity, so the privacy flow must run first or the channel gets whatever
     * Activity was last stored there.
     */
    public final void initSdk(KPCombineChannelConfig channelConfig, KPCombineInitCallback initCallback) {
        if (isBaseMissing("baseInitSDK")) {
            return;
        }

        // 获取当前的 Activity
        Activity activity = ViewManager.getInstance().pendingActivity;
        sdkBase.initSDK(activity, channelConfig, initCallback);
    }

    public void showPrivacy(Activity activity, KPCombinePrivacyCallback privacyCallback) {
        if (isBaseMissing("privacy")) {
            return;
        }

        KPCombineAppData.getInstance().deviceData(AppHolder.context);

        KPCombineChannelConfig channelConfig = KPCombineAppData.getInstance().adapterConfig;
        // adapterConfig is null when loadChannelConfig could not parse channel.json; the privacy
        // step is then skipped and privacyCallback is never called.
        if (channelConfig == null) {
            KPCombineLog.w("channel.json 配置文件不存在，无法初始化SDK");
            return;
        }

        String appName = KPCombineAppData.getInstance().appName;
        // An app name that contains sdk in any letter case is replaced, so for example MySDKDemo
        // yields the agreement names 游戏用户协议 and 游戏隐私协议.
        if (appName != null && appName.toLowerCase().contains("sdk")) {
            appName = "游戏";
        }

        // 创建协议列表
        ArrayList<KPCombineAgreementModel> agreementList = new ArrayList<>();

        // 添加用户协议
        KPCombineAgreementModel termsOfServiceModel = new KPCombineAgreementModel();
        termsOfServiceModel.setName(appName + "用户协议");
        termsOfServiceModel.setUrl(channelConfig.serviceUrl);
        termsOfServiceModel.setType(LanviLorAgreementType.TERMS_OF_SERVICE);
        agreementList.add(termsOfServiceModel);

        // 添加隐私协议
        KPCombineAgreementModel privacyModel = new KPCombineAgreementModel();
        privacyModel.setName(appName + "隐私协议");
        privacyModel.setUrl(channelConfig.privacyUrl);
        privacyModel.setType(LanviLorAgreementType.PRIVACY_POLICY);
        agreementList.add(privacyModel);

        // The caller's callback is stored in CallbackMgr and is also called directly by the
        // wrapper below.
        CallbackMgr.getInstance().privacyCallback = privacyCallback;
        sdkBase.privacy(activity, agreementList, new KPCombinePrivacyCallback() {
            @Override
            public void privacyCallback(KPCombinePrivacyResponse response) {
                // The channel's response is copied field by field (status, data, msg) into a new
                // response, so the caller never holds the channel's own object.
                KPCombinePrivacyResponse response1 = new KPCombinePrivacyResponse();
                response1.setStatus(response.getStatus());
                response1.setData(response.getData());
                response1.setMsg(response.getMsg());
                privacyCallback.privacyCallback(response1);
            }
        });
    }

    /**
     * Logs the method name and returns true when sdkBase is null; every caller returns early on
     * true.
     */
    public final boolean isBaseMissing(String methodName) {
        if (sdkBase == null) {
            Log.e("KPCombineLog", "mBase is null, methodName = " + methodName);
        }
        return sdkBase == null;
    }

    /**
     * Resolves a context in this order: AppHolder.context, then the application's context, then
     * context. It then reads channel.json, with eltero_channel.json as the other name passed to
     * loadAssetData, and parses the text with Gson.
     */
    public final void loadChannelConfig() {
        try {
            Context appContext = AppHolder.context;
            if (appContext == null && application != null) {
                appContext = application.getApplicationContext();
            }
            if (appContext == null && context != null) {
                appContext = context;
            }
            String data = KPAssetUtil.loadAssetData(appContext, "channel.json", "eltero_channel.json");
            Gson gson = new Gson();
            KPCombineChannelConfig config = gson.fromJson(data, new TypeToken<KPCombineChannelConfig>() {
            }.getType());
            if (config != null) {
                // An empty channelDisplay falls back to the channel value; for example, channel
                // abc with no display name gets channelDisplay abc.
                if (KPStrUtil.isEmpty(config.getChannelDisplay())) {
                    config.setChannelDisplay(config.channel);
                }
            }
            // This assignment happens even when config is null, and showPrivacy relies on that
            // null to skip its work.
            KPCombineAppData.getInstance().adapterConfig = config;

            // Logging is set up before the info lines below so that they use the config's isDebug
            // setting.
            KPCombineLog.init(config.isDebug, "KPCombineLog");

            KPCombineLog.i("KPCombineLog", "config appId = " + config.getAppId());
            KPCombineLog.i("KPCombineLog", "config appKey = " + config.getAppKey());
            KPCombineLog.i("KPCombineLog", "config channel = " + config.channel);
            KPCombineLog.i("KPCombineLog", "config channelDisplay = " + config.channelDisplay);
            KPCombineLog.i("KPCombineLog", "config privacyUrl = " + config.privacyUrl);
            KPCombineLog.i("KPCombineLog", "config serviceUrl = " + config.serviceUrl);
            KPCombineLog.i("KPCombineLog", "config isDebug = " + config.isDebug);

            // The configured channel name selects the implementation.
            sdkBase = ChannelFactory.create(config.channel);
        } catch (Exception e) {
            // Any failure above ends here, with a channel built from an empty name. This includes
            // a null config, which throws at the KPCombineLog.init call.
            sdkBase = ChannelFactory.create("");
        }
    }
}

/*
 * Drives one rewarded-video flow on the NG ad SDK and turns its events into KP combine callbacks.
 * initAd configures the SDK and starts it once init succeeds. loadRewardAd then checks that init
 * flag, requests an ad and shows it as soon as it loads. Show events feed notifyCallback, which
 * hops to the UI thread of the stored activity and routes each status code to a generic response,
 * to a typed listener method, or to both. The shared singleton keeps the callback, activity,
 * loaded ad and reward flag of the latest load, so a new load replaces all of them.
 */
package channel.huawei.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;
import cn.sirius.nga.config.NGCustomController;
import cn.sirius.nga.mediation.MediationAdEcpmInfo;
import cn.sirius.nga.mediation.MediationBaseManager;

import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.ad.KPCombineAdConfigModel;
import com.kp.base.sdk.model.ad.KPCombineAdError;
import com.kp.base.sdk.model.ad.KPCombineAdInfo;
import com.kp.base.sdk.model.ad.KPCombineAdPlacement;
import com.kp.base.sdk.response.ad.KPCombineAdResponse;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.HashMap;
import java.util.Map;

public class HuaweiRewardAd {

    // 华为激励广告管理类
    public static HuaweiRewardAd instance;

    /**
     * Used as the log tag by startSdk and by the log call in loadRewardAd.
     */
    public static String TAG = "KPHuaweiAD";

    // appId应用ID，codeId代码位ID
    public String appId = "", codeId = "";

    // 广告配置
    public KPCombineAdConfigModel adConfig;

    // 是否初始化
    public static boolean sdkInitialized = false;

    // 是否奖励
    public boolean rewarded;

    // 激励视频广告
    public NGRewardVideoAd rewardVideoAd;

    /**
     * Read by notifyCallback each time it is called and replaced on each load, so events from an
     * earlier ad reach the newest callback.
     */
    public KPCombineADCallback adCallback;

    /**
     * Supplies the UI thread for callbacks; both initAd and loadRewardAd set it.
     */
    public Activity mActivity;

    public static HuaweiRewardAd getInstance(){
        if (instance == null){
            instance = new HuaweiRewardAd();
        }
        return instance;
    }

    // 创建自定义控制器
    public static NGCustomController createCustomController() {
        // Every override only returns the base NGCustomController result, so the SDK gets the
        // default device-ID and permission answers.
        NGCustomController customController = new NGCustomController() {
            @Override
            public boolean alist() {
                return super.alist();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public String getDevImei() {
                return super.getDevImei();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }
        };
        return customController;
    }

    /**
     * 初始化广告
     */
    public void initAd(Activity activity, KPCombineAdConfigModel adConfig){
        // Fields are set before init so that the config and later loads use this ad app ID and
        // code ID; the init outcome comes back through the callback below.
        mActivity = activity;
        this.adConfig = adConfig;
        appId = adConfig.getAdAppId();
        codeId = this.adConfig.getAdId();
        // 广告服务配置
        NGAdConfig ngAdConfig = new NGAdConfig.Builder()
                .setAppId(appId)
                 .setCustomController(createCustomController())
                .build();
        // sdkInitialized changes only in these callbacks. Loads issued before success report
        // KP_COMBINE_AD_NO_INIT.
        NGAdSdk.init(activity, ngAdConfig, new NGAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                // A later failure clears a flag that an earlier success had set.
                sdkInitialized = false;
            }

            @Override
            public void success() {
                sdkInitialized = true;
                // 初始化成功后启动SDK
                startSdk();

            }
        });
    }

    /**
     * 加载激励广告
     */
    public void loadRewardAd(final Activity activity, KPCombineADCallback adCallback){
        // Callback and activity are stored first so the NO_INIT report below can reach the caller;
        // notifyCallback drops events while either is null.
        this.adCallback = adCallback;
        mActivity = activity;
        // 每次加载广告时重置是否奖励标识
        resetRewarded();
        KPCombineLog.i(TAG,"调用激励广告-九游");
        // Returning here skips the request and the loading indicator, and only the generic
        // response is sent.
        if (!sdkInitialized){
            notifyCallback(KPCombineAdResponse.KP_COMBINE_AD_NO_INIT,"未初始化");
            return;
        }
        requestRewardAd(activity);
    }

    /**
     * Clearing the flag and destroying the previous ad keeps a reward from an earlier show from
     * turning the next close into SUCCESS.
     */
    public void resetRewarded(){
        rewarded = false;
        releaseAd();
    }

    /**
     * 请求激励广告
     */
    public void requestRewardAd(final Activity activity){
        // The indicator is hidden only in onError and onRewardVideoAdLoad; onRewardVideoCached
        // leaves it as it is.
        KPLoading.getInstance().show();
        int width = KPUIUtil.dp2px(activity,1080f);
        int height = KPUIUtil.dp2px(activity,1920f);
        // App orientation 1 maps to 1; every other value, including 0, maps to 2.
        int orientation = KPCombineAppData.getInstance().orientation == 1 ? 1 : 2;
        AdPlacement adPlacement = new AdPlacement.Builder()
                                    .setCodeId(codeId)
                                    .setOrientation(orientation)
                                    .setImageAcceptedSize(width,height)
                                    .build();
        // A new native loader is created for each request, and a successful load leads straight to
        // showing, so callers see loading and showing as one step.
        NGAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adPlacement,new NGAdBase.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                KPLoading.getInstance().hide();
                // Every load error is reported as KP_COMBINE_AD_TIMEOUT, and the SDK code is kept
                // only in the message; for example, code 3 gives 激励广告加载失败code:3.
                notifyCallback(KPCombineAdResponse.KP_COMBINE_AD_TIMEOUT,"激励广告加载失败code:" + code);
            }

            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd rewardVideoAd) {
                KPLoading.getInstance().hide();
                // Stored before showRewardAd because that method works from the field, not from
                // the parameter.
                HuaweiRewardAd.this.rewardVideoAd = rewardVideoAd;
                showRewardAd(activity);

            }

            @Override
            public void onRewardVideoCached(NGRewardVideoAd rewardVideoAd) {
                // Replaces the field without showing; if it fires after the load, later reportEcpm
                // and releaseAd act on this object.
                HuaweiRewardAd.this.rewardVideoAd = rewardVideoAd;
            }
        });
    }

    /**
     * 展示激励广告
     */
    public void showRewardAd(Activity activity){

        // Attached before showRewardVideoAd is called, so events raised by the show reach this
        // listener.
        rewardVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdVideoBarClick() {
                KPCombineLog.i("ad--onAdClick");
                notifyCallback(KPCombineAdResponse.KP_COMBINE_AD_CLICK,"激励广告点击");
            }

            @Override
            public void onAdClose() {
                KPCombineLog.i("点击关闭按钮广告消失回调");
                notifyCallback(KPCombineAdResponse.KP_COMBINE_AD_CLOSE,"激励广告关闭");
                // Close reports KP_COMBINE_AD_CLOSE and then the outcome: SUCCESS if onRewardArrived
                // confirmed the reward, otherwise KP_COMBINE_AD_FAIL.
                notifyCallback(rewarded?KPCombineAdResponse.SUCCESS:KPCombineAdResponse.KP_COMBINE_AD_FAIL,rewarded?"get reward":"fail");
            }

            @Override
            public void onAdShow() {
                // SHOW_SUCCESS is not in notifyCallback's response list, so it reaches only
                // onAdOpened.
                notifyCallback(KPCombineAdResponse.KP_COMBINE_AD_SHOW_SUCCESS,"激励广告展示成功");
            }

            @Override
            public void onVideoError() {
                KPCombineLog.i("ad--onAdFailed");
                // SHOW_FAIL is in the response list and also has a switch case, so the caller gets
                // both a response and onAdShowFailed.
                notifyCallback(KPCombineAdResponse.KP_COMBINE_AD_SHOW_FAIL,"激励广告展示失败");
            }

            // Completion is ignored; the reward outcome comes only from onRewardArrived.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {
                // The rewarded flag is left untouched, so the later close still reports SUCCESS if
                // a reward had already arrived.
                notifyCallback(KPCombineAdResponse.KP_COMBINE_AD_SKIP,"跳过");
            }

            @Override
            public void onRewardArrived(boolean didRewardSucceed, int rewardType, Bundle extraInfo) {
                // Each arrival overwrites the flag, so a false after a true makes the close report
                // KP_COMBINE_AD_FAIL; revenue is reported only for a successful reward.
                rewarded = didRewardSucceed;
                if (didRewardSucceed){
                    reportEcpm(extraInfo);
                }
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);

    }

    /**
     * 广告收益上报
     */
    public void reportEcpm(Bundle extraInfo){
        // Returns without reporting when either the mediation manager or its shown-eCPM info is
        // missing.
        MediationBaseManager manager = rewardVideoAd.getMediationManager();
        if (manager == null) return;
        MediationAdEcpmInfo ecpm = manager.getShowEcpm();
        if (ecpm == null) return;
        String revenue = "";
        // A null or non-numeric eCPM string makes parseDouble throw, and nothing in this method
        // catches it.
        double dRevenue = Double.parseDouble(ecpm.getEcpm());
        // eCPM换算为单次展示收益
        dRevenue = dRevenue / 1000f / 100f;
        revenue = "" + dRevenue;
        //广告平台
        String sdkName = ecpm.getSdkName();
        //自定义渠道
        String customSdkName = ecpm.getCustomSdkName();
        //三方代码位 id
        String slotId = ecpm.getPlacementId();
        //ecpm 的等级分
        String levelTag = ecpm.getLevelTag();
        //失败时的错误原因
        String errMsg = ecpm.getErrorMsg();
        //请求id
        String requestId = ecpm.getRequestId();
        //RIT 类型
        String ritType = ecpm.getRitType();
        //实验ID
        String abTestId = ecpm.getAbTestId();
        //场景ID
        String scenarioId = ecpm.getScenarioId();
        //分组id
        String segmentId = ecpm.getSegmentId();
        //渠道来源
        String channel = ecpm.getChannel();
        //子渠道
        String subChannel = ecpm.getSubChannel();

        // Only non-empty fields are sent, and some are renamed: slotId as slotID, errMsg as
        // errorMsg, scenarioId as placement, channel as adChannel.
        Map<String, Object> map = new HashMap<>();
        // revenue is built from a double, so it is never empty and is always sent.
        if (!KPStrUtil.isEmpty(revenue)) map.put("revenue", "" + revenue);
        if (!KPStrUtil.isEmpty(sdkName)) map.put("sdkName", sdkName);
        if (!KPStrUtil.isEmpty(customSdkName)) map.put("customSdkName", customSdkName);
        if (!KPStrUtil.isEmpty(slotId)) map.put("slotID", slotId);
        if (!KPStrUtil.isEmpty(levelTag)) map.put("levelTag", levelTag);
        if (!KPStrUtil.isEmpty(errMsg)) map.put("errorMsg", errMsg);
        if (!KPStrUtil.isEmpty(requestId)) map.put("requestId", requestId);
        if (!KPStrUtil.isEmpty(ritType)) map.put("ritType", ritType);
        if (!KPStrUtil.isEmpty(abTestId)) map.put("abTestId", abTestId);
        if (!KPStrUtil.isEmpty(scenarioId)) map.put("placement", scenarioId);
        if (!KPStrUtil.isEmpty(segmentId)) map.put("segmentId", segmentId);
        if (!KPStrUtil.isEmpty(channel)) map.put("adChannel", channel);
        if (!KPStrUtil.isEmpty(subChannel)) map.put("subChannel", subChannel);
        // The currency is fixed to CNY in every report.
        map.put("currency", "CNY");
        KPCombineSDK.adRevenue(map);
    }

    /**
     * 启动SDK
     */
    public void startSdk(){
        // The start result is only logged; nothing here sets a flag or notifies the caller, so
        // loads depend on sdkInitialized alone.
        NGAdSdk.start(new NGAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG,"success: " + NGAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG,"fail: code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * 广告资源释放
     */
    public void releaseAd(){
        // Does nothing when no ad is held; if the ad has no mediation manager, it stays in the
        // field rather than being cleared.
        if (rewardVideoAd == null) return;
        MediationBaseManager manager = rewardVideoAd.getMediationManager();
        if (manager == null) return;
        manager.destroy();
        rewardVideoAd = null;
    }

    /**
     * 统一广告信息对象
     */
    public KPCombineAdInfo buildAdInfo(KPCombineAdInfo info){
        // Returns null for null input, and otherwise a new empty info that ignores the argument;
        // notifyCallback passes null, so every listener method receives a null adInfo.
        if (info == null){
            return null;
        }
        return new KPCombineAdInfo();
    }

    /**
     * 统一广告错误对象
     */
    public KPCombineAdError buildError(int status, String msg){
        KPCombineAdError error = new KPCombineAdError();
        error.setError(status,msg);
        return error;
    }

    /**
     * 统一广告占位对象
     */
    public KPCombineAdPlacement createPlacement(){
        return new KPCombineAdPlacement();
    }

    /**
     * 广告回调状态通知，切换主线程返回接入方
     */
    public void notifyCallback(int status, String msg) {
        // Events are dropped silently until loadRewardAd has stored a callback and an activity is
        // set.
        if (adCallback == null || mActivity == null){
            return;
        }
        // Work is posted to the activity's UI thread, so notifications raised on SDK threads reach
        // the caller there; status and msg are captured as values.
        mActivity.runOnUiThread(() -> {

            KPCombineAdInfo adInfo = buildAdInfo(null);
            KPCombineAdPlacement placement = createPlacement();
            KPCombineAdError error = buildError(status,msg);
            // 统一返回广告请求结果
            if (status == KPCombineAdResponse.SUCCESS || status == KPCombineAdResponse.KP_COMBINE_AD_FAIL
                    || status == KPCombineAdResponse.KP_COMBINE_AD_NO_READY || status == KPCombineAdResponse.KP_COMBINE_AD_SHOW_FAIL
                    || status == KPCombineAdResponse.KP_COMBINE_AD_TIMEOUT || status == KPCombineAdResponse.KP_COMBINE_AD_NO_INIT
                    || status == KPCombineAdResponse.KP_COMBINE_AD_ID_NO_VALID || status == KPCombineAdResponse.KP_COMBINE_AD_SKIP){
                // The response branch and the switch are independent, so a status that appears in
                // both, such as SHOW_FAIL, triggers two calls.
                KPCombineAdResponse adResponse = new KPCombineAdResponse();
                adResponse.setStatus(status);
                adResponse.setMsg(msg);
                adCallback.adCallback(adResponse);
            }
            // Codes with no case here, such as KP_COMBINE_AD_SKIP, are delivered by the response
            // branch above.
            switch (status) {
                // 可用
                case KPCombineAdResponse.KP_COMBINE_AD_AVAILABLE:
                    adCallback.onAdAvailable(adInfo);
                    break;
                // 不可用
                case KPCombineAdResponse.KP_COMBINE_AD_NO_AVAILABLE:
                    adCallback.onAdUnavailable();
                    break;
                // 展示
                case KPCombineAdResponse.KP_COMBINE_AD_SHOW_SUCCESS:
                    adCallback.onAdOpened(adInfo);
                    break;
                case KPCombineAdResponse.KP_COMBINE_AD_SHOW_FAIL:
                    adCallback.onAdShowFailed(error,adInfo);
                    break;
                // 奖励
                case KPCombineAdResponse.KP_COMBINE_AD_GET_REWARD:
                    adCallback.onAdRewarded(placement,adInfo);
                    break;
                // 点击
                case KPCombineAdResponse.KP_COMBINE_AD_CLICK:
                    adCallback.onAdClicked(placement,adInfo);
                    break;
                // 关闭
                case KPCombineAdResponse.KP_COMBINE_AD_CLOSE:
                    adCallback.onAdClosed(adInfo);
                    break;
                default:
            }
        });
    }

}

/*
 * Ad event listener whose methods all have empty bodies, so a subclass overrides only the events
 * it handles and the rest are silently ignored. Results arrive as a response object, an ad info
 * object, a placement with ad info, or an error paired with ad info.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.model.ad.KPCombineAdError;
import com.kp.base.sdk.model.ad.KPCombineAdInfo;
import com.kp.base.sdk.model.ad.KPCombineAdPlacement;
import com.kp.base.sdk.response.ad.KPCombineAdResponse;

public abstract class KPCombineADCallback {
    public void adInitComplete(KPCombineAdResponse result) {
    }

    public void adCallback(KPCombineAdResponse result) {
    }

    public void onAdAvailable(KPCombineAdInfo ad_info) {
    }

    /**
     * 广告不可用回调
     * 广告加载结果
     */
    public void onAdUnavailable() {
    }

    /**
     * 广告被点击回调
     */
    public void onAdClicked(KPCombineAdPlacement placement, KPCombineAdInfo ad_info) {
    }

    /**
     * 广告被打开
     */
    public void onAdOpened(KPCombineAdInfo ad_info) {
    }

    /**
     * 广告被关闭
     */
    public void onAdClosed(KPCombineAdInfo ad_info) {
    }

    /**
     * 广告显示失败回调
     */
    public void onAdShowFailed(KPCombineAdError error, KPCombineAdInfo ad_info) {
    }

    /**
     * Placement and ad info arrive together here, as in onAdClicked.
     */
    public void onAdRewarded(KPCombineAdPlacement placement, KPCombineAdInfo ad_info) {
    }

}

/*
 * Keeps the reward-ad settings in private fields filled through setters; each field stays null
 * until its setter runs. adAppId and adId are read back through getters.
 */
package com.kp.base.sdk.model.ad;

/**
 * Reward-ad settings taken from the game config: the ad app and the reward placement.
 */
public class KPCombineAdConfigModel {
    private String adAppId;
    private String adAppSecret;
    private String placement;
    private String adId;

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdAppSecret(String adAppSecret) {
        this.adAppSecret = adAppSecret;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}

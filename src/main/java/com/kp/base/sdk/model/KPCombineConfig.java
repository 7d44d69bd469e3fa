/*
 * Builder-style SDK configuration: each fluent setter assigns one field and returns this so calls
 * can be chained, and each getter reads the field back. Fields start from the defaults declared
 * here, so a caller sets only what differs. region and teDistinctId have no default and stay null
 * until they are set. toString prints every field for logging.
 */
package com.kp.base.sdk.model;

import com.kp.base.sdk.constant.LanviLorChannelType;
import com.kp.base.sdk.constant.LanviLorNetType;
import com.kp.base.sdk.constant.LanviLorRegionType;

public class KPCombineConfig {


    public  LanviLorRegionType region;
    public  String appId="";
    public  String appKey="";
    public  boolean isDebug = false;
    public  int orientation = 0;
    public  LanviLorChannelType channel = LanviLorChannelType.None;
    public  boolean customLogin = false;
    public  String teDistinctId;
    public  LanviLorNetType netType= LanviLorNetType.Production;
    public boolean useTapAchievement;

    public LanviLorRegionType getRegion() {
        return region;
    }

    /**
     * Returning this lets a chain such as new
     * KPCombineConfig().appId("a").appKey("b").isDebug(true) build the whole config in one
     * expression.
     */
    public KPCombineConfig region(LanviLorRegionType region) {
        this.region = region;
        return this;
    }

    public LanviLorNetType getNetType() {
        return netType;
    }
    public String getAppId() {
        return appId;
    }


    public KPCombineConfig appId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }


    public KPCombineConfig appKey(String appKey) {
        this.appKey = appKey;
        return this;
    }


    /**
     * The getter is named getDebug, while the fluent setter reuses the field name isDebug.
     */
    public boolean getDebug() {
        return isDebug;
    }

    /**
     * This shares its name with the public field; Java keeps them apart, so config.isDebug reads
     * the flag and config.isDebug(true) sets it.
     */
    public KPCombineConfig isDebug(boolean debug) {
        this.isDebug = debug;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public KPCombineConfig orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public LanviLorChannelType getChannel() {
        return channel;
    }

    public KPCombineConfig channel(LanviLorChannelType channel) {
        this.channel = channel;
        return this;
    }

    public KPCombineConfig customLogin(boolean customLogin) {
        this.customLogin = customLogin;
        return this;
    }

    public KPCombineConfig teDistinctId(String teDistinctId) {
        this.teDistinctId = teDistinctId;
        return this;
    }

    public KPCombineConfig useTapAchievement(boolean useTapAchievement) {
        this.useTapAchievement = useTapAchievement;
        return this;
    }

    public KPCombineConfig netType(LanviLorNetType netType) {
        this.netType = netType;
        return this;
    }

    public boolean getCustomLogin() {
        return customLogin;
    }

    public String getTeDistinctId() {
        return teDistinctId;
    }

    public boolean getUseTapAchievement() {
        return useTapAchievement;
    }

    @Override
    public String toString() {
        // The label reads "KPSDKConfig" rather than the class name. appKey is printed as it is
        // stored, and channel and region print through their enums' toString.
        final StringBuilder sb = new StringBuilder("KPSDKConfig{");
        sb.append("appId='").append(appId).append('\'');
        sb.append(", appKey='").append(appKey).append('\'');
        sb.append(", isDebug=").append(isDebug);
        sb.append(", orientation=").append(orientation);
        sb.append(", channel='").append(channel).append('\'');
        sb.append(", region=").append(region);
        sb.append(", customLogin=").append(customLogin);
        sb.append(", teDistinctId='").append(teDistinctId).append('\'');
        sb.append(", netType=").append(netType);
        sb.append(", useTapAchievement=").append(useTapAchievement);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Channel settings bag holding identifiers, environment flags and several URLs in public fields,
 * each with a plain getter and setter, plus toJSON to serialize the whole object with Gson.
 * Nothing here validates or derives values; every setter just overwrites its field.
 */
package com.kp.base.sdk.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class KPCombineChannelConfig {
    /**
     * Gson uses this name as the JSON key; the other fields keep their Java field names, such as
     * "isDebug" and "serviceUrl".
     */
    @SerializedName("channel")
    public  String channel;
    /**
     * orientation, netType and age are raw ints, and their meanings are not defined in this class.
     */
    public  int orientation;
    public  int netType;
    public  int age;
    public  String serviceUrl;
    public  String shareUrl;
    public  String privacyUrl;
    public  String collectionUrl;
    public  String childUrl;
    /**
     * Read and written through isDebug() and setDebug(), whose names differ from the field.
     */
    public  boolean isDebug;
    public  String channelDisplay;
    public  String desc;
    public  String appId;
    public  String appKey;

    public String getChannel() {
        return channel;
    }

    public int getOrientation(){
        return orientation;
    }
    public int getNetType() {
        return netType;
    }
    public int getAge() {
        return age;
    }
    public String getAppId() {
        return appId;
    }
    public String getAppKey() {
        return appKey;
    }
    public String getServiceUrl() {
        return serviceUrl;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public String getPrivacyUrl() {
        return privacyUrl;
    }
    public String getChildUrl() {
        return childUrl;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getChannelDisplay() {
        return channelDisplay;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCollectionUrl(String collectionUrl) {
        this.collectionUrl = collectionUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelDisplay(String channelDisplay) {
        this.channelDisplay = channelDisplay;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setChildUrl(String childUrl) {
        this.childUrl = childUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getCollectionUrl() {
        return collectionUrl;
    }

    /**
     * 序列化 返回json字符串
     *
     * @return json字符串
     */
    public String toJSON() {
        // Gson reflects over the instance fields, so every field here, including appKey and desc,
        // becomes a key; fields that are null are skipped under Gson's default settings.
        try {
            Gson gson = new Gson();
            return gson.toJson(this);
        } catch (Exception e) {
            // Any serialization failure is printed and turned into an empty string, so callers
            // receive "" rather than an exception.
            e.printStackTrace();
            return "";
        }
    }
}

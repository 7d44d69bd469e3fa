/*
 * Holds one logged-in user: identity and credentials, channel and login details, anti-addiction
 * timers and real-name state. toJSON goes through toJSONObject, which writes only the identity
 * fields plus antiTimestamp, remainTime and ageRange. toString prints a wider set for logs, and
 * Java serialization keeps every field declared here.
 */
package com.kp.base.sdk.model;

import com.kp.base.sdk.constant.LanviLorLoginType;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Base fields (success, errorCode, msg, status) are not Java-serialized, because the base class is
 * not Serializable. After deserialization they hold the base constructor defaults.
 */
public class KPCombineUserModel extends KPCombineBaseModel implements Serializable {

    public boolean hasAddictInstructions;
    public int userType;
    public int platform; //渠道类型
    public int isRetention;
    public int yyb_loginType; //登录方式

    public String pf;

    public String pfKey;
    public String regChannel; //注册渠道
    public String token; //接入令牌
    public String account; //接入账号
    public String uid; //登录后获取的用户uid
    public String psd; //接入密码
    public String nickName; //昵称
    public long createTimestamp;
    public long updateTimestamp;
    /**
     * An enum, so Java serialization stores it by constant name and it needs no Serializable
     * marker of its own.
     */
    public LanviLorLoginType loginType;
    public String loginTypeName;
    /**
     * Holds KPCombineUserToken entries, which are Serializable, so the vector is carried along
     * when the user is serialized.
     */
    public Vector<KPCombineUserToken> tokenVector;
    public int timestamp; //登录后服务器时间戳
    public int antiTimestamp;
    public boolean antiTrigger;
    public int remainTime;
    public String openId;
    public int age;
    public boolean ageLimit; //是否未满配置的年龄
    public boolean newUserGame;
    public long unblackTime;

    // 大于 -1 时视为已实名
    public int ageRange;


    /**
     * ageRange defaults to 0, so a user counts as real-named unless ageRange is set to -1 or
     * lower.
     */
    public boolean isRealName() {
        return ageRange > -1;
    }

    /**
     * Builds a new JSONObject on every call, so the string reflects the fields at that moment.
     */
    public String toJSON() {
        return toJSONObject().toString();
    }

    /**
     * Null string fields are omitted by org.json put, while the int fields are always written; any
     * exception leaves a partial object.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // Each key is the name of the field it comes from.
            json.put("uid", uid);
            json.put("account", account);
            json.put("nickName", nickName);
            json.put("psd", psd);
            json.put("token", token);
            json.put("openId", openId);

            json.put("antiTimestamp", antiTimestamp);
            json.put("remainTime", remainTime);
            // ageRange is written so that a reader of the JSON can apply the isRealName rule,
            // where a value above -1 means real-named.
            json.put("ageRange", ageRange);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        // Output includes psd and token as stored, along with loginType and timestamp, which
        // toJSONObject does not write.
        final StringBuilder sb = new StringBuilder("KPUserModel{");
        sb.append("loginType=").append(loginType);
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", account='").append(account).append('\'');
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append(", psd='").append(psd).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", antiTimestamp=").append(antiTimestamp);
        // remainTime is wrapped in quotes although it is an int, unlike antiTimestamp and
        // ageRange.
        sb.append(", remainTime='").append(remainTime).append('\'');
        sb.append(", ageRange=").append(ageRange);
        sb.append(", timestamp=").append(timestamp);
        sb.append('}');
        return sb.toString();
    }
}

package com.kp.base.sdk.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The inherited base fields are not Java-serialized, because the base class is not Serializable;
 * they come back as success=false and errorCode "-1".
 */
public class KPCombinePayVerifyModel extends KPCombineBaseModel implements Serializable {
    public String productId;
    public String orderId;
    public String gameOrderId;
    public String orderExtra;
    public boolean isSend;
    public int isProduction;

    public String toJSON() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        return new JSONObject();
    }

}

/*
 * Order record holding a payment URL, identifiers, signature fields and amounts on top of
 * KPCombineBaseModel's status fields. Java serialization keeps only the fields declared here, and
 * the base class, which is not Serializable, is rebuilt by its no-arg constructor.
 */
package com.kp.base.sdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class KPCombineOrderModel extends KPCombineBaseModel implements Serializable {
    public String bizContent;
    public String payUrl;
    public String prepayId;
    public String totalFee;
    public String orderId;
    public String sign;
    public String signType;
    public String notifyUrl;
    public String accountId;
    public int zoneId;
    public String cpOrderId;
    public String amount;

    public String toJSON() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        return new JSONObject();
    }
}

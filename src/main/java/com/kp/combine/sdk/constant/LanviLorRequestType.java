/*
 * Lists backend request kinds, each with a string and a numeric index, and resolves each kind to
 * an endpoint address through UrlBuilder.build.
 */
package com.kp.combine.sdk.constant;

import ellania.UrlBuilder;

public enum LanviLorRequestType {
    None("None", 0),                //不支持
    Login("Login", 1),                //登录
    GetOrder("GetOrder", 2),      //获取订单
    Event("Event", 3),                //用户行为
    PayFail("PayFail", 4),                //支付失败
    /**
     * Its type string is Verify, not PayVerify.
     */
    PayVerify("Verify", 5),                //支付校验
    UnKnown("UnKnown", 10086);                      //未知



    private String type;
    private int index;

    LanviLorRequestType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * 接口对应的url
     */
    public String getUrl() {
        // None and UnKnown keep this empty path, which is still passed to UrlBuilder.build.
        String url = "";
        switch (this) {
            case Login:
                url = "/user/account/login";
                break;
            case GetOrder:
                url = "/pay/order/create";
                break;
            case PayFail:
                url = "/pay/order/cancel";
                break;
            case PayVerify:
                url = "/pay/order/verify";
                break;
            case Event:
                url = "/game/event/submit";
                break;
        }

        return UrlBuilder.build(url);
    }

    public String getType() {
        return type;
    }

    /**
     * Decodes only indexes 1 to 5; UnKnown is never returned, so getEnum(10086) gives None.
     */
    public static LanviLorRequestType getEnum(int index) {
        switch (index) {
            case 1:
                return Login;
            case 2:
                return GetOrder;
            case 3:
                return Event;
            case 4:
                return PayFail;
            case 5:
                return PayVerify;
        }
        return None;
    }

    public int getIndex() {
        return index;
    }
}

/*
 * Names of the attributes attached to events, each mapped to a fixed snake_case key such as
 * "role_id"; getName() and toString() both return that key.
 */
package com.kp.base.sdk.model;

public enum KPCombineEventAttr {
    GuideID("guide_id"),
    Uid("uid"),
    RoleId("role_id"),
    RoleName("role_name"),
    ServerId("server_id"),
    ServerName("server_name"),
    Level("level"),
    LevelName("level_name"),
    Currency("currency"),
    VipLevel("vip_level"),
    Price("price"),

    /**
     * 广告价值
     */
    Value("value"),
    PayAmount("pay_amount"),
    PayQuantity("pay_quantity"),
    OrderId("order_id"),// kp channel orderid
    OrderExtra("order_extra"),
    GameOrderId("game_order_id"),
    /**
     * AttrDdd maps to "kp_enter_ddd", so code that matches on keys must use that string, not one
     * derived from the constant name.
     */
    AttrDdd("kp_enter_ddd");

    private final String name;

    KPCombineEventAttr(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

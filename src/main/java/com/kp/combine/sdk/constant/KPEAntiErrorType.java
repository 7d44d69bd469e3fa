/*
 * Maps anti-addiction error codes to the message shown for each. Every constant pairs a code with
 * its text. Some texts hold %s placeholders that are returned unfilled, so callers must format
 * them. A static map built from all constants serves exact lookups by code. A separate method
 * builds two-line translated messages for two codes only.
 */
package com.kp.combine.sdk.constant;

import java.util.HashMap;
import java.util.Map;

import solsalin.LanguageHelper;

public enum KPEAntiErrorType {
    E1000Local("Local-E1000", "本游戏不为未满%s周岁的用户提供游戏服务。"),
    E1001Local("Local-E1001", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，每周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时网络游戏服务。今日游戏时间还剩余%s分钟。"),
    E1510("E1510", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，每周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时网络游戏服务，其他时间段本游戏将无法为未成年人用户提供游戏服务。"),
    E1511("E1511", "未实名认证"),
    E1512("E1512", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，未满8周岁的用户不能付费。本游戏不为未满8周岁的用户提供游戏充值服务。"),
    E1513("E1513", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，游戏中%s周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不超过200元人民币。您本次请求的单次充值超过单次上限。"),
    E1514("E1514", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，游戏中%s周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不超过200元人民币。您本月已累计充值%s元，本次请求的充值已超出本月支付上限，无法继续充值。"),
    E1515("E1515", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，游戏中%s周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额不得超过400元人民币。您本次请求的单次充值超过单次上限。"),
    E1516("E1516", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，游戏中%s周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额不得超过400元人民币。您本月已累计充值%s元，本次请求的充值已超出本月支付上限，无法继续充值。"),
    E1517("E1517", "您目前为未成年人账号，已被纳入防沉迷系统。依据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，每周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时网络游戏服务，其他时间段本游戏将无法为未成年人用户提供游戏服务。"),

    /**
     * These three texts come from LanguageHelper.translate once, when the enum class initializes,
     * so msg and the lookup map keep whatever it returned then.
     */
    E1530("E1530", LanguageHelper.translate("kp_jp_anti_age_0")),
    E1531("E1531", LanguageHelper.translate("kp_jp_anti_pay_limit")),
    E1532("E1532", LanguageHelper.translate("kp_jp_anti_pay_limit"));

    /**
     * Filled from values() in declaration order; all codes here are distinct, but a repeated code
     * would keep the later constant's message.
     */
    private static final Map<String, String> stringEnumMap = new HashMap<>();
    static {
        for (KPEAntiErrorType type : KPEAntiErrorType.values()) {
            stringEnumMap.put(type.getCode(), type.getMsg());
        }
    }

    private String code;
    private String msg;

    KPEAntiErrorType(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Lookup is exact and case-sensitive: an unknown or null code yields null, and templates such
     * as E1514's come back with both %s markers unfilled.
     */
    public static String getMsgByCode(String code) {
        return stringEnumMap.get(code);
    }

    /**
     * Matches case-insensitively, so "e1532" gives the age-16 line and the pay-limit line joined
     * by a newline; any other code, including null, returns the empty string.
     */
    public static String getMsgWithCode(String code) {
        String msg = "";
        if ("E1531".equalsIgnoreCase(code)) {
            msg = LanguageHelper.translate("kp_jp_anti_age_0") + "\n" + LanguageHelper.translate("kp_jp_anti_pay_limit");
        } else if ("E1532".equalsIgnoreCase(code)) {
            msg = LanguageHelper.translate("kp_jp_anti_age_16") + "\n" + LanguageHelper.translate("kp_jp_anti_pay_limit");
        }
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

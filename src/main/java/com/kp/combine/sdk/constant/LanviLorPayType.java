/*
 * Enumerates payment and channel types, each pairing a display string with a numeric index, and
 * maps indexes back to constants, icon drawables and names. getEnum decodes only indexes 1, 2, 11,
 * 12 and 99, so any other index, the channel codes included, yields None. getDrawableWithLoginType
 * and getTypeName cover even fewer indexes.
 */
package com.kp.combine.sdk.constant;

import com.kp.base.sdk.utils.KPResourceUtil;

import kpcombines.AppHolder;

public enum LanviLorPayType {
    None("None", 0),                //不支持任何渠道
    Wechat("Wechat", 1),            //微信
    Alipay("Alipay", 2),            //支付宝

    Apple("Apple", 11),        //apple登录
    Google("Google", 12),        //google登录
    KP("KP", 99),
    YYB("YYB", 101),
    VIVO("Vivo", 111),
    OPPO("Oppo", 121),
    BiliBili("BiliBili", 131),
    XiaoMi("Xiaomi",141),
    JiuYou("JiuYou",151),
    MuMu("Mumu", 161),
    M4399("M4399", 171),
    Huawei("Huawei", 191),
    Honor("Honor", 201),
    Leidian("Leidian", 211),
    Douyin("Douyin", 221),
    DouyinMerge("DouyinMerge", 222),
    Youxifan("Youxifan", 231),
    Baidu("Baidu", 241),
    Test("Test", 999),              //测试

    ;

    private String type;
    private int index;


    LanviLorPayType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * Channel constants are not matched here: getEnum(111) returns None rather than VIVO.
     */
    public static LanviLorPayType getEnum(int index) {
        switch (index) {
            case 1:
                return Wechat;
            case 2:
                return Alipay;
            case 11:
                return Apple;
            case 12:
                return Google;
            case 99:
                return KP;
        }
        return None;
    }

    /**
     * Falls back to the blue round button drawable; only Wechat (1) and Alipay (2) get their own
     * icons. All three ids are looked up through AppHolder.context on every call.
     */
    public static int getDrawableWithLoginType(LanviLorPayType loginType) {
        int drawable = KPResourceUtil.getDrawableId(AppHolder.context, "kp_combine_round_btn_blue_solid");
        int logoWechat = KPResourceUtil.getDrawableId(AppHolder.context, "kp_combine_pay_wx_icon");
        int logoAlipay = KPResourceUtil.getDrawableId(AppHolder.context, "kp_combine_pay_alipay_icon");
        switch (loginType.getIndex()) {
            case 1:
                drawable = logoWechat;
                break;
            case 2:
                drawable = logoAlipay;
                break;
        }

        return drawable;
    }

    /**
     * Returns unknown for any index other than 1, 2 and 99, so getTypeName(11) gives unknown even
     * though Apple exists.
     */
    public static String getTypeName(int index) {
        String name = "unknown";
        switch (index) {
            case 1:
                name = "Wechat";
                break;
            case 2:
                name = "Alipay";
                break;
            case 99:
                name = "KP";
                break;
        }
        return name;
    }


    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

}

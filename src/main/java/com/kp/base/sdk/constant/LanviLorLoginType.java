/*
 * Login methods, each with a type string and a numeric index, plus lookups from an index to a
 * constant and from a type to a drawable resource id. Both lookups handle the same indices: 1 to
 * 6, 11 to 15, 20 and 99. Channel logins from 101 to 241 and Other at 999 fall to each lookup's
 * default. Other and Account share the type string "Account", so a type string does not identify
 * one constant.
 */
package com.kp.base.sdk.constant;

import com.kp.base.sdk.R;

/**
 * These indexes are independent of LanviLorChannelType: BiliBili is 131 here but 151 there, and
 * XiaoMi is 141 here but 131 there.
 */
public enum LanviLorLoginType {
    None("none", 0),
    Token("Token", 99),
    Phone("phone", 1),
    WX("WX", 2),
    QQ("QQ", 3),
    GUEST("Guest", 4),
    KP("KP", 5),
    TapTap("Tap", 6),
    FB("FB", 11),
    GOOGLE("Google", 12),
    APPLE("Apple", 13),
    TWITTER("Twitter", 14),
    LINE("Line", 15),
    Account("Account", 20),
    YYB("YYB", 101),
    VIVO("Vivo", 111),
    OPPO("Oppo", 121),
    BiliBili("BiliBili", 131),
    XiaoMi("Xiaomi", 141),
    JiuYou("JiuYou", 151),
    MuMu("Mumu", 161),
    M4399("M4399", 171),
    Huawei("Huawei", 191),
    Honor("Honor", 201),
    Leidian("Leidian", 211),
    Douyin("Douyin", 221),
    DouyinMerge("DouyinMerge", 222),
    Youxifan("Youxifan", 231),
    Baidu("Baidu", 241),
    Other("Account", 999);
    /**
     * Set only in the constructor and read through getType and getIndex.
     */
    private String type;
    private int index;

    private LanviLorLoginType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * Switches on type.getIndex(), so a null type throws NullPointerException. A result of 0 means
     * no icon and is not a valid resource id.
     */
    public static int getDrawableWithLoginType(LanviLorLoginType type) {
        int drawable = 0;
        switch (type.getIndex()) {
            case 1:
                drawable = R.drawable.kp_combine_img_phone;
                break;
            case 2:
                drawable = R.drawable.kp_combine_img_wx;
                break;
            case 3:
                drawable = R.drawable.kp_combine_img_qq;
                break;
            case 6:
                drawable = R.drawable.kp_combine_img_tap;
                break;
            case 20:
                drawable = R.drawable.kp_combine_img_kp;
                break;
            case 11:
                drawable = R.drawable.kp_combine_img_fb;
                break;
            case 12:
                drawable = R.drawable.kp_combine_img_google;
                break;
            case 14:
                drawable = R.drawable.kp_combine_img_tw;
                break;
            case 15:
                drawable = R.drawable.kp_combine_img_line;
                break;
            // these login types have no icon
            case 4:
            case 5:
            case 13:
            case 99:
                drawable = 0;
                break;
            // Unlisted indices, including None (0), channel logins such as Huawei (191) and Other
            // (999), get the QQ icon.
            default:
                drawable = R.drawable.kp_combine_img_qq;
                break;
        }
        return drawable;
    }

    /**
     * Only the indices listed below map back. Channel indices such as 101, and 999, return None,
     * so getEnum(YYB.getIndex()) gives None rather than YYB.
     */
    public static LanviLorLoginType getEnum(int index) {
        switch (index) {
            case 20:
                return LanviLorLoginType.Account;
            case 1:
                return LanviLorLoginType.Phone;
            case 2:
                return LanviLorLoginType.WX;
            case 3:
                return LanviLorLoginType.QQ;
            case 4:
                return LanviLorLoginType.GUEST;
            case 5:
                return LanviLorLoginType.KP;
            case 6:
                return LanviLorLoginType.TapTap;
            case 11:
                return LanviLorLoginType.FB;
            case 12:
                return LanviLorLoginType.GOOGLE;
            case 13:
                return LanviLorLoginType.APPLE;
            case 14:
                return LanviLorLoginType.TWITTER;
            case 15:
                return LanviLorLoginType.LINE;
            case 99:
                return LanviLorLoginType.Token;
            default:
                return LanviLorLoginType.None;
        }
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }
}

/*
 * Distribution channels, each with a title string and a numeric index. Indices 1 to 4 go to the
 * first four channels, later channels step by ten from 101 to 241 with DouyinMerge at 222, and
 * CHANNEL_Android is 99. Two getEnum lookups map an index or a string back to a constant, and each
 * returns None when nothing matches.
 */
package com.kp.base.sdk.constant;

public enum LanviLorChannelType {
    None("none", 0),
    CHANNEL_ElteRo("ElteRo", 1),
    CHANNEL_TapTap("TapTap", 2),
    CHANNEL_Google("Google", 3),
    CHANNEL_Apple("Apple", 4),
    CHANNEL_YYB("Yyb", 101),
    CHANNEL_Vivo("Vivo", 111),
    CHANNEL_Oppo("Oppo", 121),
    CHANNEL_XiaoMi("Xiaomi", 131),
    CHANNEL_JiuYou("Jiuyou", 141),
    CHANNEL_BiliBili("Bilibili", 151),
    CHANNEL_MuMu("Mumu", 161),
    CHANNEL_4399("M4399", 171),
    CHANNEL_LeiTing("Leiting", 181),
    CHANNEL_HuaWei("Huawei", 191),
    CHANNEL_Honor("Honor", 201),
    CHANNEL_LeiDian("Leidian", 211),
    CHANNEL_Douyin("Douyin", 221),
    CHANNEL_DouyinMerge("DouyinMerge", 222),
    CHANNEL_Youxifan("Youxifan", 231),
    CHANNEL_Baidu("Baidu", 241),
    CHANNEL_Android("Android", 99);

    /**
     * title and index are set only by the constructor and are read through getTitle and getIndex.
     */
    private String title;
    private int index;

    LanviLorChannelType(String title, int index) {
        this.title = title;
        this.index = index;
    }

    /**
     * Exact-match switch over indices. 0, 99 and any unlisted value return None; for example
     * getEnum(102) is None, not CHANNEL_YYB.
     */
    public static LanviLorChannelType getEnum(int index) {
        switch (index) {
            case 1:
                return CHANNEL_ElteRo;
            case 2:
                return CHANNEL_TapTap;
            case 3:
                return CHANNEL_Google;
            case 4:
                return CHANNEL_Apple;
            case 101:
                return CHANNEL_YYB;
            case 111:
                return CHANNEL_Vivo;
            case 121:
                return CHANNEL_Oppo;
            case 131:
                return CHANNEL_XiaoMi;
            case 141:
                return CHANNEL_JiuYou;
            case 151:
                return CHANNEL_BiliBili;
            case 161:
                return CHANNEL_MuMu;
            case 171:
                return CHANNEL_4399;
            case 181:
                return CHANNEL_LeiTing;
            case 191:
                return CHANNEL_HuaWei;
            case 201:
                return CHANNEL_Honor;
            case 211:
                return CHANNEL_LeiDian;
            case 221:
                return CHANNEL_Douyin;
            case 222:
                return CHANNEL_DouyinMerge;
            case 231:
                return CHANNEL_Youxifan;
            case 241:
                return CHANNEL_Baidu;
            default:
                return None;
        }
    }

    /**
     * Case-sensitive match on exact strings such as "Xiaomi" or "M4399"; any other spelling or
     * case, such as "xiaomi", returns None. A null argument throws NullPointerException from the
     * String switch.
     */
    public static LanviLorChannelType getEnum(String channel) {
        switch (channel) {
            case "Eltero":
                return CHANNEL_ElteRo;
            case "Taptap":
                return CHANNEL_TapTap;
            case "Google":
                return CHANNEL_Google;
            case "Apple":
                return CHANNEL_Apple;
            case "Yyb":
                return CHANNEL_YYB;
            case "Vivo":
                return CHANNEL_Vivo;
            case "Oppo":
                return CHANNEL_Oppo;
            case "Xiaomi":
                return CHANNEL_XiaoMi;
            case "Jiuyou":
                return CHANNEL_JiuYou;
            case "Bilibili":
                return CHANNEL_BiliBili;
            case "Mumu":
                return CHANNEL_MuMu;
            case "M4399":
                return CHANNEL_4399;
            case "Leiting":
                return CHANNEL_LeiTing;
            case "Huawei":
                return CHANNEL_HuaWei;
            case "Honor":
                return CHANNEL_Honor;
            case "Leidian":
                return CHANNEL_LeiDian;
            case "Douyin":
                return CHANNEL_Douyin;
            case "DouyinMerge":
                return CHANNEL_DouyinMerge;
            case "Youxifan":
                return CHANNEL_Youxifan;
            case "Baidu":
                return CHANNEL_Baidu;
            default:
                return None;
        }
    }

    /**
     * getEnum(int) switches on this number, so changing a constant's index means updating that
     * switch as well.
     */
    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}

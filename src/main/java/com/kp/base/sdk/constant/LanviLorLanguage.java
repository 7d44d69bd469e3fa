/*
 * Languages, each with a code string and an index. JA and JP are duplicates, both "jp" with 4.
 */
package com.kp.base.sdk.constant;

public enum LanviLorLanguage {
    CN("zh-cn", 1),
    CN_TR("zh-tw", 2),
    EN("en", 3),
    JA("jp", 4),
    JP("jp", 4);
    private String language;
    private int index;

    private LanviLorLanguage(String language, int index) {
        this.language = language;
        this.index = index;
    }

    /**
     * Index 4 always returns JP and never JA. 3 and any unknown index, such as 0, fall back to EN.
     */
    public static LanviLorLanguage getEnum(int index) {
        switch (index) {
            case 1:
                return LanviLorLanguage.CN;
            case 2:
                return LanviLorLanguage.CN_TR;
            case 4:
                return LanviLorLanguage.JP;
            case 3:
            default:
                return LanviLorLanguage.EN;
        }
    }

    public int getIndex() {
        return index;
    }

    public String getLanguage() {
        return language;
    }
}

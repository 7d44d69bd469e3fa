/*
 * Regions, each with a short type code and an index from 0 to 8; None carries "unknown" at 0.
 */
package com.kp.base.sdk.constant;

public enum LanviLorRegionType {
    None("unknown", 0),
    HW("HW", 1),
    CN("CN", 2),
    TW("TW", 3),
    HK("HK", 4),
    SG("SG", 5),
    JP("JP", 6),
    VN("VN", 7),
    US("US", 8);
    private String type;
    private int index;

    private LanviLorRegionType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * Indices 1 to 8 return the constant with that index. 0, negatives and anything above 8 return
     * None; for example getEnum(9) is None.
     */
    public static LanviLorRegionType getEnum(int index) {
        switch (index) {
            case 1:
                return LanviLorRegionType.HW;
            case 2:
                return LanviLorRegionType.CN;
            case 3:
                return LanviLorRegionType.TW;
            case 4:
                return LanviLorRegionType.HK;
            case 5:
                return LanviLorRegionType.SG;
            case 6:
                return LanviLorRegionType.JP;
            case 7:
                return LanviLorRegionType.VN;
            case 8:
                return LanviLorRegionType.US;
            default:
                return LanviLorRegionType.None;
        }
    }

    /**
     * index and type come only from the constructor and never change.
     */
    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }
}

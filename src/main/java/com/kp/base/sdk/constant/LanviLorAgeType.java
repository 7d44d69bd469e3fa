/*
 * Age bands, each with a type string and an int index equal to the band's lower bound; for example
 * Age8 is 8 with "age_8_15". AgeUnknown uses -1.
 */
package com.kp.base.sdk.constant;

public enum LanviLorAgeType {
    AgeUnknown("AgeUnknown", -1),
    Age0("age_0_7", 0),
    Age8("age_8_15", 8),
    Age16("age_16_17", 16),
    Age18("age_18", 18);
    private String type;
    private int index;

    private LanviLorAgeType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * Matches exact indices only, so 10 returns AgeUnknown rather than Age8, and -1 also reaches
     * the default.
     */
    public static LanviLorAgeType getEnum(int index) {
        switch (index) {
            case 0:
                return LanviLorAgeType.Age0;
            case 8:
                return LanviLorAgeType.Age8;
            case 16:
                return LanviLorAgeType.Age16;
            case 18:
                return LanviLorAgeType.Age18;
            default:
                return LanviLorAgeType.AgeUnknown;
        }
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }
}

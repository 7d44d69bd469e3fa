/*
 * Server environments, each with a type string and an index; getEnum scans values() in order.
 */
package com.kp.base.sdk.constant;

public enum LanviLorNetType {
    Production("production", 1),
    Test("test", 2),
    Stage("stage", 3),
    Tmp("tmp", 4),
    Dev("dev", 100);

    private String type;
    private int index;

    private LanviLorNetType(String type, int index) {
        this.type = type;
        this.index = index;
    }

    /**
     * Returns the first constant whose index matches; for example 100 gives Dev, while an unknown
     * value such as 5 falls back to Production.
     */
    public static LanviLorNetType getEnum(int index) {
        for (LanviLorNetType model : LanviLorNetType.values()) {
            if (model.getIndex() == index) return model;
        }
        return Production;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }
}

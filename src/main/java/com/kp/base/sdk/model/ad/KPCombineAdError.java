/*
 * status and msg start as 0 and null; setError writes both together, so a listener reads a
 * matching pair.
 */
package com.kp.base.sdk.model.ad;

/**
 * An ad event's status and message, handed to KPCombineADCallback listeners.
 */
public class KPCombineAdError {
    public int status;
    public String msg;

    public void setError(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}

/*
 * Shared result envelope holding a success flag, an error code, messages and a status.
 */
package com.kp.base.sdk.model;

public class KPCombineBaseModel<T> {
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public String msg;
    public int status;

    /**
     * The defaults describe a failure: code "-1", empty msg and status 0. errorMessage stays null
     * and is left out of toString.
     */
    public KPCombineBaseModel() {
        this.success = false;
        this.errorCode = "-1";
        this.msg = "";
        this.status = 0;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HttpBaseModel{");
        sb.append("success=").append(success);
        sb.append(", errorCode='").append(errorCode).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }

}

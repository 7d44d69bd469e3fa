/*
 * Callers invoke result with no arguments and get nothing back.
 */
package com.kp.base.sdk.callback;

public interface KPDelayCallback {
    /**
     * 延迟执行回调
     */
    void result();
}

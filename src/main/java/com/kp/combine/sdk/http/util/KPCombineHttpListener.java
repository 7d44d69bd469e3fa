/*
 * Callback contract for an HTTP call's outcome, where onBlock is optional and does nothing by
 * default.
 */
package com.kp.combine.sdk.http.util;

public interface KPCombineHttpListener<T> {
    public default void onBlock() {
    }

    public void onFinish(T result);

    public void onError(Exception e);
}

/*
 * Generic single-method listener that KPCombineBase uses for logout, role info and exit-dialog
 * results.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineResponse;

public interface KPCombineBaseCallback {
    void result(KPCombineResponse result);
}

/*
 * Single-method listener that is handed a KPCombineSensitiveResponse.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineSensitiveResponse;

public interface KPCombineSensitiveCallback {
    void result(KPCombineSensitiveResponse result);
}

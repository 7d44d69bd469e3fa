/*
 * Listener passed to KPCombineBase.initSDK; init receives the initialization response.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineResponse;

public interface KPCombineInitCallback {
    void init(KPCombineResponse result);
}

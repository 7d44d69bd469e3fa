/*
 * Single-method listener passed to KPCombineBase.anti, receiving a KPCombineAntiResponse.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineAntiResponse;

public interface KPCombineAntiCallback {
    void antiCallback(KPCombineAntiResponse result);
}

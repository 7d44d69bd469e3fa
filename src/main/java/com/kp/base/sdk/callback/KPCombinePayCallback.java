/*
 * Listener passed to KPCombineBase.pay; result receives the payment response.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombinePayResponse;

public interface KPCombinePayCallback {
    void result(KPCombinePayResponse result);
}

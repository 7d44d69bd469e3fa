/*
 * Runs after the 2000 ms delay and issues the next verification request for the same order and
 * verify info, one retry count higher.
 */
package com.kp.combine.jiuyou;

import com.kp.base.sdk.callback.KPDelayCallback;

public class PayVerifyRetry implements KPDelayCallback {
    public final PayVerifyListener listener;

    public PayVerifyRetry(PayVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void result() {
        listener.adapter.requestPayVerify(listener.orderId, listener.verifyInfo, listener.retryCount + 1);
    }
}

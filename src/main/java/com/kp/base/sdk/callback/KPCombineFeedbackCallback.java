/*
 * Single-method listener that is handed a KPCombineFeedbackResponse.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineFeedbackResponse;

public interface KPCombineFeedbackCallback {
    void result(KPCombineFeedbackResponse result);
}

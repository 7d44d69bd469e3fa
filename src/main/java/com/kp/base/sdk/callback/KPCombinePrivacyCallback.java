/*
 * Listener passed to KPCombineBase.privacy, receiving the privacy response.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombinePrivacyResponse;

public interface KPCombinePrivacyCallback {
    void privacyCallback(KPCombinePrivacyResponse result);
}

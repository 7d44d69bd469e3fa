/*
 * Listener passed to KPCombineBase.login; login receives the user response.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineUserResponse;

public interface KPCombineLoginCallback {
    void login(KPCombineUserResponse result);
}

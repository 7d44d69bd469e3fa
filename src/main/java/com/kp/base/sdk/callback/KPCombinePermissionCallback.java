/*
 * Abstract listener with an empty permission method, so a subclass may override it or let the
 * event pass silently.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombinePermissionResponse;

public abstract class KPCombinePermissionCallback {
    public void permission(KPCombinePermissionResponse result) {
    }
}

/*
 * Listener passed to KPCombineBase.queryProduct, receiving the product query response.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineProductResponse;

public interface KPCombineProductsBaseCallback {
    void result(KPCombineProductResponse result);
}

/*
 * Callback through which a product query delivers its KPCombineProductResponse.
 */
package com.kp.combine.sdk.callback;

import com.kp.base.sdk.response.KPCombineProductResponse;

public interface KPCombineProductsCallback {
    /**
     * 商品返回
     * @param productResponse KPCombineProductResponse
     */
    void result(KPCombineProductResponse productResponse);
}

/*
 * Forwards the products from a product response to PaymentManager.deliverProducts, always with
 * true as the first argument.
 */
package garravan;

import com.kp.base.sdk.callback.KPCombineProductsBaseCallback;
import com.kp.base.sdk.response.KPCombineProductResponse;

public class ProductsCallback implements KPCombineProductsBaseCallback {
    public ProductsCallback(CombineSdkManager sdk) {
    }

    @Override
    public void result(KPCombineProductResponse productResponse) {
        PaymentManager.getInstance().deliverProducts(true, productResponse.productList);
    }
}

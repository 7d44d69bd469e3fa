/*
 * Handles the product-list reply. It hides loading in every case, then passes the reply's product
 * list, or null on failure, to PaymentManager.deliverProducts, which turns null into an empty list
 * with a FAIL status.
 */
package garravan;

import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.ui.widget.KPLoading;

import tornetec.BaseModel;
import tornetec.ProductListModel;

public class ProductListCallback extends KPHttpResultCallback {
    public final PaymentManager owner;

    public ProductListCallback(PaymentManager paymentManager) {
        this.owner = paymentManager;
    }

    @Override
    public void result(BaseModel baseModel) {
        super.result(baseModel);
        KPLoading.getInstance().hide();
        if (baseModel.success) {
            // This cast assumes a successful reply is a ProductListModel.
            this.owner.deliverProducts(true, ((ProductListModel) baseModel).productList);
        } else {
            this.owner.deliverProducts(false, null);
        }
    }
}

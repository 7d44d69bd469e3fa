/*
 * Handles the payment query that payCallback sends. On success it hides loading, clears paying and
 * reports the query reply's product, order id, extra, isProduction flag and code to
 * CallbackMgr.onPayResult. It then sends a tracking event built from PaymentManager's
 * orderResponse and payModel. On failure it reports ERROR_VERIFY through finishPayment.
 */
package garravan;

import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.ui.widget.KPLoading;

import java.util.HashMap;

import tornetec.BaseModel;
import tornetec.PayQueryModel;

public class QueryMockCallback extends KPHttpResultCallback {
    public final PaymentManager owner;
    /**
     * This is the store product id captured when the query was sent, and only the failure report
     * uses it.
     */
    public final String productId;

    public QueryMockCallback(PaymentManager paymentManager, String productId) {
        this.owner = paymentManager;
        this.productId = productId;
    }

    @Override
    public void result(BaseModel baseModel) {
        super.result(baseModel);
        if (baseModel.success) {
            PayQueryModel payQueryModel = (PayQueryModel) baseModel;
            KPLoading.getInstance().hide();
            this.owner.paying = false;
            // These values come from the query reply, not from payModel, so no product match is
            // needed here.
            CallbackMgr.getInstance().onPayResult(payQueryModel.productId, payQueryModel.gameOrderId, payQueryModel.orderExtra, payQueryModel.isProduction, "", baseModel.code);
            // report the completed purchase; the order amount is in cents
            HashMap<String, Object> hashMap = new HashMap<>();
            // The two fixed keys go in before any step that can throw, so they reach every
            // tracking event.
            hashMap.put("currencyType", "CNY");
            try {
                hashMap.put("payment", "AcmePay");
                try {
                    // A null orderResponse or payModel, or a totalFee that is not a number, throws
                    // inside this block. The exception is caught, the remaining keys are skipped,
                    // and the keys already put are still tracked.
                    hashMap.put("orderId", this.owner.orderResponse.orderId);
                    hashMap.put("serverId", this.owner.payModel.getServerId());
                    hashMap.put("roleId", this.owner.payModel.getRoleId());
                    hashMap.put("productId", this.owner.payModel.getProductId());
                    // A totalFee of "600" is parsed to 600.0 and divided by 100, giving an amount
                    // of 6.0.
                    hashMap.put("amount", Double.parseDouble(this.owner.orderResponse.totalFee) / 100.0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The event is sent whether or not the order fields above were filled.
            KPCombineSDK.track(hashMap);
            return;
        }
        PaymentManager paymentManager = this.owner;
        // Reports ERROR_VERIFY, the same code that debugFail mode uses.
        paymentManager.finishPayment(false, productId, (paymentManager.payModel == null || !paymentManager.payModel.getProductId().equalsIgnoreCase(productId)) ? "" : paymentManager.payModel.getGameOrderId(), (paymentManager.payModel == null || !paymentManager.payModel.getProductId().equalsIgnoreCase(productId)) ? "" : paymentManager.payModel.getOrderExtra(), "支付失败", KPCombineResponse.ERROR_VERIFY);
    }
}

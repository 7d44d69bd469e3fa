/*
 * A shared PaymentManager drives a purchase. orderCallback receives the create-order reply, stores
 * it and passes it to payCallback as a store success. payCallback then verifies it through
 * queryMockRequest, whose reply QueryMockCallback handles, or reports a failure. finishPayment is
 * the common failure exit: it hides loading, clears paying and reports to CallbackMgr.onPayResult.
 * deliverProducts hands a product list to the game's one-shot products callback.
 */
package garravan;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.response.KPCombineProductResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tornetec.BaseModel;
import tornetec.PayOrderModel;

public class PaymentManager {
    public static PaymentManager instance;
    /**
     * This is the game's pending purchase request. Its game order id and extra are attached to a
     * result only when its product id matches the reported one, ignoring case.
     */
    public KPCombinePayModel payModel;
    /**
     * This is the last successful order reply. QueryMockCallback reads its orderId and totalFee
     * for tracking.
     */
    public PayOrderModel orderResponse;
    /**
     * The order reply, finishPayment and a successful query each set this to false.
     */
    public boolean paying;

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * Receives the store payment result. On success it queries the server, or in debugFail mode
     * reports ERROR_VERIFY without a request. On failure it reports the code from the map.
     */
    public KPCommonCallback payCallback = new KPCommonCallback() {
        @Override
        public void message(boolean success, Map<String, Object> map) {
            super.message(success, map);
            KPCombineLog.i("是否成功：" + success);
            KPCombineLog.i(map.toString());
            if (success) {
                String extra = (String) map.get("extra");
                String productId = (String) map.get("marketProductId");
                if (KPCombineAppData.getInstance().isPayUseSDKLoading) {
                    KPLoading.getInstance().show();
                }
                if (KPCombineAppData.getInstance().debugFail) {
                    // The product match ignores case, so payModel "gem_10" and store "GEM_10" give
                    // the payModel values, while "gem_20" gives empty strings. A null store id
                    // also gives empty strings, because equalsIgnoreCase(null) is false.
                    finishPayment(false, productId, (payModel == null || !payModel.getProductId().equalsIgnoreCase(productId)) ? "" : payModel.getGameOrderId(), (payModel == null || !payModel.getProductId().equalsIgnoreCase(productId)) ? "" : payModel.getOrderExtra(), "支付失败", KPCombineResponse.ERROR_VERIFY);
                } else {
                    // Loading stays visible here; QueryMockCallback hides it when the query
                    // returns.
                    KPHttpMgr.getInstance().queryMockRequest(map, new QueryMockCallback(PaymentManager.this, productId));
                }
                return;
            }
            KPLoading.getInstance().hide();
            // Stays ERROR_GOOGLE_IAP_UNKNOWN when "code" is missing or not an Integer, because the
            // cast failure is caught.
            int code = KPCombineResponse.ERROR_GOOGLE_IAP_UNKNOWN;
            try {
                code = (Integer) map.get("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String productId = (String) map.get("marketProductId");
            // The game order id and extra are chosen by the same product match as the debugFail
            // branch.
            finishPayment(false, productId, (payModel == null || !payModel.getProductId().equalsIgnoreCase(productId)) ? "" : payModel.getGameOrderId(), (payModel == null || !payModel.getProductId().equalsIgnoreCase(productId)) ? "" : payModel.getOrderExtra(), "支付失败", code);
        }
    };
    /**
     * Handles the create-order reply. On failure it reports ERROR_ORDER_FAIL with payModel's
     * values, or empty strings if payModel is null. On success it feeds the order into payCallback as a successful
     * payment.
     */
    public KPHttpResultCallback orderCallback = new KPHttpResultCallback() {
        @Override
        public void result(BaseModel baseModel) {
            super.result(baseModel);
            // This is cleared as soon as any reply arrives, before its outcome is checked.
            paying = false;
            if (!baseModel.success) {
                KPCombineLog.i("获取订单失败");
                String productId = "";
                String gameOrderId = "";
                String orderExtra = "";
                if (payModel != null) {
                    productId = payModel.getProductId();
                    gameOrderId = payModel.getGameOrderId();
                    orderExtra = payModel.getOrderExtra();
                }
                finishPayment(false, productId, gameOrderId, orderExtra, "支付失败", KPCombineResponse.ERROR_ORDER_FAIL);
                KPLoading.getInstance().hide();
                return;
            }
            // The reply is kept for QueryMockCallback, which reads orderId and totalFee from it
            // later.
            orderResponse = (PayOrderModel) baseModel;
            HashMap<String, Object> hashMap = new HashMap<>();
            // The success path needs payModel set; a null payModel would throw here.
            hashMap.put("marketProductId", payModel.getProductId());
            hashMap.put("orderId", orderResponse.orderId);
            if (payCallback != null) {
                // The map carries only marketProductId and orderId, so payCallback's success
                // branch reads a null "extra".
                payCallback.message(true, hashMap);
            }
        }
    };

    /**
     * Only productId, the two order strings, msg and status reach CallbackMgr, and the fourth
     * argument is fixed at 0. QueryMockCallback passes isProduction in that slot instead.
     */
    public final void finishPayment(boolean success, String productId, String gameOrderId, String orderExtra, String msg, int status) {
        KPLoading.getInstance().hide();
        this.paying = false;
        CallbackMgr.getInstance().onPayResult(productId, gameOrderId, orderExtra, 0, msg, status);
    }

    /**
     * Loading is hidden only when ConfigManager's loading flag is set. A null list becomes an
     * empty one, and the status is SUCCESS only for a non-empty list, so a successful reply with
     * zero products reports FAIL. The callback is cleared after one use, so later deliveries go
     * nowhere until the game registers another.
     */
    public void deliverProducts(boolean success, List<KPCombineProductModel> list) {
        if (ConfigManager.getInstance().loading) {
            KPLoading.getInstance().hide();
        }
        CallbackMgr callbackMgr = CallbackMgr.getInstance();
        if (callbackMgr.productsCallback != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            KPCombineProductResponse response = new KPCombineProductResponse();
            response.productList = list;
            response.setStatus(list.size() > 0 ? KPCombineResponse.SUCCESS : KPCombineResponse.FAIL);
            callbackMgr.productsCallback.result(response);
            callbackMgr.productsCallback = null;
        }
    }
}

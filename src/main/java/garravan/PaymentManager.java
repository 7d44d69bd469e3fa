package garravan;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.response.KPCombineProductResponse;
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

/**
 * Tracks one purchase: payModel is the request, orderResponse is the server order, and paying is
 * cleared whenever a result is reported.
 */
public class PaymentManager {
    public static PaymentManager instance;
    public KPCombinePayModel payModel;
    public PayOrderModel orderResponse;
    public boolean paying;

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * Static setter used by the inner callbacks, returning the stored value.
     */
    public static boolean setPaying(PaymentManager paymentManager, boolean z) {
        paymentManager.paying = z;
        return z;
    }

    /**
     * Receives the store payment result. On success it queries the server, or in debugFail mode
     * reports 10007 without a request. On failure it reports the code from the map.
     */
    public KPCommonCallback payCallback = new KPCommonCallback() {
        @Override
        public void message(boolean z, Map<String, Object> map) {
            super.message(z, map);
            KPCombineLog.i("是否成功：" + z);
            KPCombineLog.i(map.toString());
            if (z) {
                String extra = (String) map.get("extra");
                String str = (String) map.get("marketProductId");
                // Loading is shown only when the app opts in. Whichever callback ends the payment
                // hides it.
                if (KPCombineAppData.getInstance().isPayUseSDKLoading) {
                    KPLoading.getInstance().show();
                }
                if (KPCombineAppData.getInstance().debugFail) {
                    // Order id and order extra are filled only when marketProductId matches
                    // payModel's product ignoring case; otherwise both are empty strings.
                    PaymentManager.this.finishPayment(false, str, (PaymentManager.this.payModel == null || !PaymentManager.this.payModel.getProductId().equalsIgnoreCase(str)) ? "" : PaymentManager.this.payModel.getGameOrderId(), (PaymentManager.this.payModel == null || !PaymentManager.this.payModel.getProductId().equalsIgnoreCase(str)) ? "" : PaymentManager.this.payModel.getOrderExtra(), "支付失败", 10007);
                } else {
                    KPHttpMgr.getInstance().queryMockRequest(map, new QueryMockCallback(PaymentManager.this, str));
                }
                return;
            }
            KPLoading.getInstance().hide();
            // Stays 12102 when "code" is missing or not an Integer, because the cast failure is
            // caught.
            int i = 12102;
            try {
                i = ((Integer) map.get("code")).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String str = (String) map.get("marketProductId");
            PaymentManager.this.finishPayment(false, str, (PaymentManager.this.payModel == null || !PaymentManager.this.payModel.getProductId().equalsIgnoreCase(str)) ? "" : PaymentManager.this.payModel.getGameOrderId(), (PaymentManager.this.payModel == null || !PaymentManager.this.payModel.getProductId().equalsIgnoreCase(str)) ? "" : PaymentManager.this.payModel.getOrderExtra(), "支付失败", i);
        }
    };
    /**
     * Handles the create-order reply. On failure it reports 10004 with payModel's values, or empty
     * strings if payModel is null. On success it feeds the order into payCallback as a successful
     * payment.
     */
    public KPHttpResultCallback orderCallback = new KPHttpResultCallback() {
        @Override
        public void result(BaseModel baseModel) {
            super.result(baseModel);
            PaymentManager.setPaying(PaymentManager.this, false);
            if (!baseModel.success) {
                KPCombineLog.i("获取订单失败");
                String str = "";
                String str2 = str;
                String str3 = str2;
                if (PaymentManager.this.payModel != null) {
                    str = PaymentManager.this.payModel.getProductId();
                    str2 = PaymentManager.this.payModel.getGameOrderId();
                    str3 = PaymentManager.this.payModel.getOrderExtra();
                }
                PaymentManager.this.finishPayment(false, str, str2, str3, "支付失败", 10004);
                KPLoading.getInstance().hide();
                return;
            }
            PaymentManager.this.orderResponse = (PayOrderModel) baseModel;
            // payModel must be non-null here, unlike in the failure branch above.
            String productId = PaymentManager.this.payModel.getProductId();
            String orderId = PaymentManager.this.orderResponse.orderId;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("marketProductId", productId);
            hashMap.put("orderId", orderId);
            KPCommonCallback kPCommonCallback = PaymentManager.this.payCallback;
            if (kPCommonCallback != null) {
                kPCommonCallback.message(true, hashMap);
            }
        }
    };

    /**
     * Always hides loading and clears paying, then reports 0 in the production slot.
     */
    public final void finishPayment(boolean z, String str, String str2, String str3, String str4, int i) {
        KPLoading.getInstance().hide();
        this.paying = false;
        CallbackMgr.getInstance().onPayResult(str, str2, str3, 0, str4, i);
    }

    /**
     * A null list becomes empty, and status is 1 only when there is at least one product. The
     * callback is cleared after one delivery, so each request is answered once. With no callback
     * registered, the list is dropped.
     */
    public void deliverProducts(boolean z, List<KPCombineProductModel> list) {
        if (ConfigManager.getInstance().loading) {
            KPLoading.getInstance().hide();
        }
        CallbackMgr callbackMgr = CallbackMgr.getInstance();
        if (callbackMgr.productsCallback != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            KPCombineProductResponse kPCombineProductResponse = new KPCombineProductResponse();
            kPCombineProductResponse.productList = list;
            kPCombineProductResponse.setStatus(list.size() > 0 ? 1 : 0);
            callbackMgr.productsCallback.result(kPCombineProductResponse);
            callbackMgr.productsCallback = null;
        }
    }
}

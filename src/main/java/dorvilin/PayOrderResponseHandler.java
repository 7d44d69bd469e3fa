/*
 * Parses a payment order status reply into a PayQueryModel with status, order identifiers, product
 * id and isProduction, and delivers it directly to the callback on success. Failures go through
 * PayOrderResultNotifier.notifyError instead. A server failure passes the reply's raw errorCode
 * string, while parse failures and transport errors pass F-100.
 */
package dorvilin;

import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.PayQueryModel;
import renmetia.ServerErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求的成功/失败回调通用逻辑
 */
public class PayOrderResponseHandler implements ApiClient.ApiCallback {
    public final PayOrderResultNotifier notifier;
    public final KPHttpResultCallback callback;

    public PayOrderResponseHandler(PayOrderResultNotifier notifier, KPHttpResultCallback callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        PayQueryModel payQueryModel = new PayQueryModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.optBoolean("success")) {
                payQueryModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                // optString gives an empty string when errorCode is absent, so such a failure is
                // reported with an empty code.
                PayOrderResultNotifier.notifyError(notifier, callback, jsonObject.optString("errorCode"));
            } else {
                payQueryModel.success = true;
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // Missing numeric fields read as 0 and missing string fields as empty strings.
                payQueryModel.code = jsonData.optInt("status");
                payQueryModel.gameOrderId = jsonData.optString("gameOrderId");
                payQueryModel.orderExtra = jsonData.optString("orderExtra");
                payQueryModel.productId = jsonData.optString("productId");
                payQueryModel.orderIdentifier = jsonData.optString("orderId");
                // isProduction stays an int and is 0 when absent.
                payQueryModel.isProduction = jsonData.optInt("isProduction");

                jsonData.optBoolean("isSend");
                // When KPStrUtil.isEmpty flags orderExtra, gameOrderId takes its place; for
                // example, data with gameOrderId "g1" and no orderExtra yields orderExtra "g1".
                if (KPStrUtil.isEmpty(payQueryModel.orderExtra)) {
                    payQueryModel.orderExtra = payQueryModel.gameOrderId;
                }

                if (callback != null) {
                    callback.result(payQueryModel);
                }
            }
        } catch (JSONException e) {
            // Also reached when success is true but data is missing or not an object.
            e.printStackTrace();
            PayOrderResultNotifier.notifyError(notifier, callback, "F-100");
        }
    }

    @Override
    public void onError(Exception e) {
        PayOrderResultNotifier.notifyError(notifier, callback, "F-100");
    }
}

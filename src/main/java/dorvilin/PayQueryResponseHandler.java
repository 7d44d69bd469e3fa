/*
 * Parses a payment query reply into a PayQueryModel with status, gameOrderId, orderExtra and
 * productId, after logging the raw response. Success hands the model itself to the callback.
 * Server failure, parse failure and transport error all report a BaseModel with success false via
 * PayQueryResultNotifier.
 */
package dorvilin;

import com.kp.base.sdk.log.KPCombineLog;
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
public class PayQueryResponseHandler implements ApiClient.ApiCallback {
    public final PayQueryResultNotifier notifier;
    public final KPHttpResultCallback callback;

    public PayQueryResponseHandler(PayQueryResultNotifier notifier, KPHttpResultCallback callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // The raw reply is logged before parsing, so it is recorded even when it is not valid
        // JSON.
        KPCombineLog.i("response = ", response);
        PayQueryModel payQueryModel = new PayQueryModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.optBoolean("success")) {
                // The failure is reported with the notifier's own BaseModel, whose success is
                // false.
                PayQueryResultNotifier.notifyResult(notifier, callback);
                payQueryModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
            } else {
                payQueryModel.success = true;
                JSONObject jsonData = jsonObject.getJSONObject("data");
                payQueryModel.code = jsonData.optInt("status");
                payQueryModel.gameOrderId = jsonData.optString("gameOrderId");
                payQueryModel.orderExtra = jsonData.optString("orderExtra");
                payQueryModel.productId = jsonData.optString("productId");
                // An empty orderExtra falls back to gameOrderId, matching the order status
                // handler.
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
            PayQueryResultNotifier.notifyResult(notifier, callback);
        }
    }

    @Override
    public void onError(Exception e) {
        PayQueryResultNotifier.notifyResult(notifier, callback);
    }
}

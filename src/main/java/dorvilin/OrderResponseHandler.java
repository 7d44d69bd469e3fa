/*
 * Parses an order reply into a PayOrderModel that carries the raw data object, orderId and
 * totalFee, and passes it straight to the callback on success. Server failure, parse failure and
 * transport error all report a fresh BaseModel with success false through OrderResultNotifier
 * instead.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.PayOrderModel;
import renmetia.ServerErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求的成功/失败回调通用逻辑
 */
public class OrderResponseHandler implements ApiClient.ApiCallback {
    public final OrderResultNotifier notifier;
    public final KPHttpResultCallback callback;

    public OrderResponseHandler(OrderResultNotifier notifier, KPHttpResultCallback callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        PayOrderModel payOrderModel = new PayOrderModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing success field reads as false.
            if (!jsonObject.optBoolean("success")) {
                payOrderModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                OrderResultNotifier.notifyResult(notifier, callback);
            } else {
                payOrderModel.success = true;
                // A success reply without an object-valued data field throws here and ends in the
                // failure notification.
                payOrderModel.data = jsonObject.getJSONObject("data");
                payOrderModel.orderId = payOrderModel.data.optString("orderId");
                // Missing keys read as empty strings.
                payOrderModel.totalFee = payOrderModel.data.optString("totalFee");

                // Success skips OrderResultNotifier and hands the PayOrderModel itself to the
                // callback, provided the callback is non-null.
                if (callback != null) {
                    callback.result(payOrderModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OrderResultNotifier.notifyResult(notifier, callback);
        }
    }

    @Override
    public void onError(Exception e) {
        OrderResultNotifier.notifyResult(notifier, callback);
    }


}

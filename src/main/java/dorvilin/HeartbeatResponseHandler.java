/*
 * Parses a heartbeat reply into a ValueModel, which holds the enable flag and heartbeatInterval
 * from data, or the ServerErrorHandler code when success is not true. The result is reported
 * through HeartbeatResultNotifier. Parse failures and transport errors both report an empty
 * BaseModel rather than a ValueModel.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.ValueModel;
import renmetia.ServerErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求的成功/失败回调通用逻辑
 */
public class HeartbeatResponseHandler implements ApiClient.ApiCallback {
    public final HeartbeatResultNotifier notifier;
    public final KPHttpResultCallback callback;

    public HeartbeatResponseHandler(HeartbeatResultNotifier notifier, KPHttpResultCallback callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        ValueModel valueModel = new ValueModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing success field, or one that is not a boolean, counts as failure.
            boolean success = jsonObject.optBoolean("success", false);
            if (!success) {
                // 错误码处理逻辑
                valueModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                HeartbeatResultNotifier.notifyResult(notifier, callback, valueModel);
            } else {
                valueModel.success = success;
                if (success) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Missing values read as false and 0; a reply without data goes to the catch
                    // below.
                    valueModel.enable = data.optBoolean("enable");
                    // The interval is stored exactly as sent, with no unit conversion or range
                    // check here.
                    valueModel.heartbeatInterval = data.optInt("heartbeatInterval");
                }
                HeartbeatResultNotifier.notifyResult(notifier, callback, valueModel);
            }

        } catch (JSONException e) {
            // Any JSON failure, including a data field that is not an object, drops the partly
            // filled ValueModel.
            e.printStackTrace();
            HeartbeatResultNotifier.notifyResult(notifier, callback, null);
        }
    }

    @Override
    public void onError(Exception e) {
        // Uses the same empty-model result as a parse failure.
        HeartbeatResultNotifier.notifyResult(notifier, callback, null);
    }
}

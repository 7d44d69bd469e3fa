/*
 * Parses a count reply into a StatusModel and reports it through CountResultNotifier. On failure
 * the model carries the code from ServerErrorHandler, and on success it carries data.count. Parse
 * failures and transport errors report a plain empty BaseModel instead, so a callback cannot rely
 * on getting a StatusModel.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.StatusModel;
import renmetia.ServerErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求的成功/失败回调通用逻辑
 */
public class CountResponseHandler implements ApiClient.ApiCallback {
    public final CountResultNotifier notifier;
    public final KPHttpResultCallback callback;

    public CountResponseHandler(CountResultNotifier notifier, KPHttpResultCallback callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        StatusModel statusModel = new StatusModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing success field is read as false and takes the failure branch.
            boolean success = jsonObject.optBoolean("success", false);
            if (!success) {
                // 错误码处理逻辑
                statusModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                CountResultNotifier.notifyResult(notifier, callback, statusModel);
            } else {
                statusModel.success = success;
                if (success) {
                    // A missing count reads as 0; a reply without data goes to the catch below.
                    JSONObject data = jsonObject.getJSONObject("data");
                    statusModel.count = data.optInt("count");
                }
                CountResultNotifier.notifyResult(notifier, callback, statusModel);
            }

        } catch (JSONException e) {
            // The partly filled StatusModel is dropped, and the caller receives a plain BaseModel
            // with no count.
            e.printStackTrace();
            CountResultNotifier.notifyResult(notifier, callback, null);
        }
    }

    @Override
    public void onError(Exception e) {
        // Transport errors give the same empty BaseModel as parse failures.
        CountResultNotifier.notifyResult(notifier, callback, null);
    }
}

/*
 * Turns a raw HTTP reply into a BaseModel that carries either success true or an error code, and
 * reports it to the stored callback through ApiResultNotifier. Each branch, including parse
 * failure and transport error, ends in a single notifyResult call.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.BaseModel;
import renmetia.ServerErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络请求的成功/失败回调通用逻辑
 */
public class ApiResponseHandler implements ApiClient.ApiCallback {
    /**
     * Passed through to ApiResultNotifier.notifyResult, which does not read it.
     */
    public final ApiResultNotifier notifier;
    public final KPHttpResultCallback callback;

    public ApiResponseHandler(ApiResultNotifier notifier, KPHttpResultCallback callback) {
        this.notifier = notifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        BaseModel baseModel = new BaseModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without a boolean success field counts as a failure.
            boolean success = jsonObject.optBoolean("success", false);
            if (!success) {
                // 错误码处理逻辑
                baseModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                ApiResultNotifier.notifyResult(notifier, callback, baseModel);
            } else {
                baseModel.success = success;
                ApiResultNotifier.notifyResult(notifier, callback, baseModel);
            }

        } catch (JSONException e) {
            // An unparseable reply is reported the same way as a transport error, as an empty
            // default BaseModel.
            e.printStackTrace();
            ApiResultNotifier.notifyResult(notifier, callback, null);
        }
    }

    @Override
    public void onError(Exception e) {
        ApiResultNotifier.notifyResult(notifier, callback, null);
    }
}

package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 统一处理 API 请求回调的通知逻辑
 */
public class PayOrderResultNotifier {

    /**
     * Reports a failure by building a BaseModel with success false and the given code and passing
     * it to a non-null callback; the notifier is unused.
     */
    public static void notifyError(PayOrderResultNotifier notifier, KPHttpResultCallback callback, String errorCode) {
        BaseModel baseModel = new BaseModel();
        baseModel.success = false;
        baseModel.errorCode = errorCode;
        if (callback != null) {
            callback.result(baseModel);
        }
    }
}

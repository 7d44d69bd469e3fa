package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 统一处理 API 请求回调的通知逻辑
 */
public class OrderResultNotifier {
    
    /**
     * Always builds a new BaseModel with success false and no other field set, and sends it to a
     * non-null callback; the notifier is unused.
     */
    public static void notifyResult(OrderResultNotifier notifier, KPHttpResultCallback callback) {
        BaseModel baseModel = new BaseModel();
        baseModel.success = false;
        if (callback != null) {
            callback.result(baseModel);
        }
    }
}

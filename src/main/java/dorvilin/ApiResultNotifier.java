/*
 * Delivers a BaseModel to a KPHttpResultCallback, substituting a fresh BaseModel for null and
 * skipping a null callback; the notifier argument is unused.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 统一处理 API 请求回调的通知逻辑
 */
public class ApiResultNotifier {
    
    public static void notifyResult(ApiResultNotifier notifier, KPHttpResultCallback callback, BaseModel baseModel) {
        if (null == baseModel) {
            baseModel = new BaseModel();
        }
        if (callback != null) {
            callback.result(baseModel);
        }
    }
}

/*
 * Passes a model to a non-null callback. A null model is replaced by a default BaseModel with
 * success false and errorCode "-1".
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 结果通知
 */
public class OptionalResultHelper {

    /**
     * 回调通知
     */
    public static void notifyWithOptionalResult(OptionalResultHelper helper, KPHttpResultCallback callback, BaseModel model) {
        //对异步回调结果进行处理
        if (null == model) {
            model = new BaseModel();
        }
        if (null != callback) {
            callback.result(model);
        }
    }
}

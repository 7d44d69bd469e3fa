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
public class ResultHelper {

    /**
     * 带结果的回调通知
     */
    public static void notifyWithResult(ResultHelper helper, KPHttpResultCallback callback, BaseModel model1) {
        //对异步回调结果进行处理
        if (null == model1) {
            model1 = new BaseModel();
        }
        if (null != callback) {
            callback.result(model1);
        }
    }
}

/*
 * Reports a failed request by building a BaseModel with success false and passing it to the
 * callback. Nothing is sent when the callback is null.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 失败回调辅助类
 */
public class FailureHelper {

    /**
     * 通知失败
     */
    public static void notifyFailure(FailureHelper helper, KPHttpResultCallback callback) {
        BaseModel model = new BaseModel();
        model.success = false;
        //对异步回调结果进行处理
        if (null != callback) {
            callback.result(model);
        }
    }

}

/*
 * Reports a failed request by building a BaseModel with success false and passing it to the
 * callback. Nothing is sent when the callback is null.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 专用于错误回调
 */
public class ErrorResultHelper {

    /**
     * 失败回调
     */
    public static void notifyErrorResult(ErrorResultHelper helper, KPHttpResultCallback callback) {
        BaseModel model = new BaseModel();
        model.success = false;
        //对异步回调结果进行处理
        if (null != callback) {
            callback.result(model);
        }
    }
}

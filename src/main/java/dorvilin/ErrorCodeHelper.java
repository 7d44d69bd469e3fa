/*
 * Reports a failure with a given code and message by building a BaseModel with success false and
 * errorCode and msg set. The model is handed to the callback only when it is non-null.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 错误错误码帮助类
 */
public class ErrorCodeHelper {

    /**
     * 通知失败错误码
     */
    public static void notifyErrorCode(ErrorCodeHelper helper, KPHttpResultCallback callback, String code, String msg) {
        BaseModel model = new BaseModel();
        model.success = false;
        model.errorCode = code;
        model.msg = msg;
        //对异步回调结果进行处理
        if (null != callback) {
            callback.result(model);
        }
    }
}

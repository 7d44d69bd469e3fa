/*
 * Reports a failed request by building a BaseModel with success false and passing it to the
 * callback. Nothing is sent when the callback is null.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 防沉迷时间戳失败回调帮助类
 */
public class AntiFailureHelper {

    /**
     * 通知失败
     */
    public static void notifyAntiFailure(AntiFailureHelper helper, KPHttpResultCallback callback) {
        BaseModel model = new BaseModel();
        model.success = false;
        //对异步回调结果进行处理
        if (null != callback) {
            callback.result(model);
        }
    }
}

package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;

/**
 * 处理登录响应的结果通知（成功/失败回调）
 */
public class LoginResultNotifier {
    /**
     * Null-safe relay: a null model becomes an empty BaseModel, a null callback gets nothing, and
     * the first argument is never read.
     */
    public static void notifyResult(LoginResultNotifier loginResultNotifier, KPHttpResultCallback callback, BaseModel baseModel) {
        if (null == baseModel) {
            baseModel = new BaseModel();
        }
        if (callback != null) {
            callback.result(baseModel);
        }
    }
}

/*
 * Reports only whether a request succeeded. A true success flag gives a BaseModel with success
 * true. A false or missing flag, a transport error or malformed JSON each make ErrorResultHelper
 * send a fresh BaseModel with success false and errorCode "-1".
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.BaseModel;
import renmetia.ServerErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResultListener implements ApiClient.ApiCallback {

    public final KPHttpResultCallback callback;
    public final ErrorResultHelper helper;

    public ErrorResultListener(ErrorResultHelper helper, KPHttpResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        //发生错误，通知外部
        ErrorResultHelper.notifyErrorResult(helper, callback);
    }

    @Override
    public void onSuccess(String result) {
        BaseModel model = new BaseModel();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optBoolean without a default treats a missing or non-boolean success value as false.
            boolean flag = jsonObject.optBoolean("success");
            if (!flag) {//不成功
                //字段错误，通知外部
                ErrorResultHelper.notifyErrorResult(helper, callback);
                //错误码
                model.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                return;

            }
            //回调结果
            model.success = true;
            // The null check is done here rather than through the helper; with no callback, the
            // result is simply dropped.
            if (null != callback) {
                callback.result(model);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            //字段错误，通知外部
            ErrorResultHelper.notifyErrorResult(helper, callback);
        }
    }
}

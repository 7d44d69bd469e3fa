/*
 * Turns a reply into a BaseModel for the caller: success true when the reply's success flag is
 * true, otherwise success false with the error code that ServerErrorHandler extracts. Transport
 * errors and malformed JSON pass null, which ResultHelper replaces with a default BaseModel, so
 * the callback always receives a model.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.BaseModel;
import renmetia.ServerErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseListener implements ApiClient.ApiCallback {

    public final KPHttpResultCallback callback;
    public final ResultHelper helper;

    public BaseResponseListener(ResultHelper helper, KPHttpResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        //发生错误，参数置空,通知外部
        ResultHelper.notifyWithResult(helper, callback, null);
    }

    @Override
    public void onSuccess(String result) {
        BaseModel model = new BaseModel();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean flag = jsonObject.optBoolean("success", false);
            if (!flag) {
                // handleErrorCode gets the whole reply object with false as its second argument;
                // the model's other fields keep their constructor defaults.
                model.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                //字段错误，通知外部
                ResultHelper.notifyWithResult(helper, callback, model);
                return;
            }
            //回调结果
            model.success = flag;
            ResultHelper.notifyWithResult(helper, callback, model);
        } catch (JSONException e1) {
            e1.printStackTrace();
            //字段错误，参数置空,通知外部
            ResultHelper.notifyWithResult(helper, callback, null);
        }
    }
}

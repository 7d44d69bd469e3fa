/*
 * Reports whether a request succeeded, with no payload. A true success flag yields a PlainModel
 * with success true. Transport errors, a false or missing flag and malformed JSON all go through
 * FailureHelper, which sends a BaseModel with success false.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.BaseModel;
import tornetec.PlainModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimedResponseListener implements ApiClient.ApiCallback {

    public final KPHttpResultCallback callback;
    public final FailureHelper helper;

    public ClaimedResponseListener(FailureHelper helper, KPHttpResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        //发生错误，通知外部
        FailureHelper.notifyFailure(helper, callback);
    }

    @Override
    public void onSuccess(String result) {
        // PlainModel adds no fields, so callers get only success and the BaseModel defaults; no
        // server error code is kept on failure.
        BaseModel model = new PlainModel();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean flag = jsonObject.optBoolean("success", false);
            if (!flag) {
                //字段错误，通知外部
                FailureHelper.notifyFailure(helper, callback);
                return;
            }
            //回调结果
            model.success = flag;
            if (null != callback) {
                callback.result(model);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            //字段错误，通知外部
            FailureHelper.notifyFailure(helper, callback);
        }
    }
}

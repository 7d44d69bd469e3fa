/*
 * Reports a reply's outcome together with the server's own error code and message. A true success
 * flag gives a PlainModel with success true. A false or missing flag passes errorCode and
 * errorMessage on to ErrorCodeHelper. Transport errors and malformed JSON pass empty strings for
 * both.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.BaseModel;
import tornetec.PlainModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodeListener implements ApiClient.ApiCallback {

    public final KPHttpResultCallback callback;
    public final ErrorCodeHelper helper;

    public ErrorCodeListener(ErrorCodeHelper helper, KPHttpResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        //发生错误，参数置空,通知外部
        ErrorCodeHelper.notifyErrorCode(helper, callback, "", "");
    }

    @Override
    public void onSuccess(String result) {
        BaseModel model = new PlainModel();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean flag = jsonObject.optBoolean("success");
            // Both values are read before the flag test, and optString yields "" for missing keys,
            // so a failed reply without them reports code "" rather than the BaseModel default
            // "-1".
            String code = jsonObject.optString("errorCode");
            String msg = jsonObject.optString("errorMessage");
            if (!flag) {//不成功
                //字段错误，通知外部
                ErrorCodeHelper.notifyErrorCode(helper, callback, code, msg);
                return;

            }
            //回调结果
            model.success = true;
            if (null != callback) {
                callback.result(model);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            //字段错误，参数置空,通知外部
            ErrorCodeHelper.notifyErrorCode(helper, callback, "", "");
        }
    }
}

/*
 * Parses a sensitive-word check reply into a SensitiveTextModel for the caller. A true success
 * flag fills hasSensitive, text and the words list from the data object and calls the callback
 * directly. A false or missing flag sends the model, with the error code from ServerErrorHandler,
 * through LoginResultNotifier. Transport errors and malformed JSON pass null to
 * LoginResultNotifier.
 */
package dorvilin;

import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;
import tornetec.SensitiveTextModel;
import renmetia.ServerErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 敏感词检测监听
 */
public class SensitiveTextListener implements ApiClient.ApiCallback {

    public final KPHttpResultCallback callback;
    public final LoginResultNotifier helper;

    public SensitiveTextListener(LoginResultNotifier helper, KPHttpResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        //发生错误，参数置空,通知外部
        LoginResultNotifier.notifyResult(helper, callback, null);
    }

    @Override
    public void onSuccess(String result) {
        SensitiveTextModel model = new SensitiveTextModel();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean flag = jsonObject.optBoolean("success", false);
            if (!flag) {
                // Only errorCode is set on failure; hasSensitive, text and words stay at their
                // Java defaults of false and null.
                model.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                //字段错误，通知外部
                LoginResultNotifier.notifyResult(helper, callback, model);
                return;
            }
            //回调结果
            model.success = flag;
            // Keys missing from data read as false and an empty text; a reply without data goes
            // to the catch below.
            JSONObject data=jsonObject.getJSONObject("data");
            model.hasSensitive= data.optBoolean("hasSensitive");
            model.text=data.optString("text");
            // optJSONArray yields null when data has no words array, and that null goes straight
            // to KPStrUtil.jsonArrayToList.
            JSONArray jsonArray=data.optJSONArray("words");
            model.words= KPStrUtil.jsonArrayToList(jsonArray);
            // Success is reported to the callback directly, bypassing LoginResultNotifier, which
            // here handles only the failure and error paths.
            if (null != callback) {
                callback.result(model);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            //字段错误，参数置空,通知外部
            LoginResultNotifier.notifyResult(helper, callback, null);
        }
    }


}

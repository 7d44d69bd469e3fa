/*
 * Handles the server's reply to an anti-addiction query, and either reports a result to the
 * caller's callback or shows a dialog instead. Transport errors, a reply whose success flag is
 * false or missing, and malformed JSON all go to AntiFailureHelper as a plain failure. A good
 * reply writes its timestamp, remaining time, age range and age into the shared user model held by
 * KPCombineAppData. It then compares the age with the app-wide ageLimit. An under-age user with a
 * known age range gets AntiDialogPanel instead of a callback result, and everyone else gets a
 * success model.
 */
package dorvilin;

import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.constant.KPEAntiErrorType;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.HashMap;

import lanvilor.ApiClient;
import garravan.CallbackMgr;
import garravan.ViewManager;
import talrodex.AntiDialogPanel;
import tornetec.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷信息监听
 */
public class AntiResponseListener implements ApiClient.ApiCallback {

    public final KPHttpResultCallback callback;
    public final AntiFailureHelper helper;

    public AntiResponseListener(AntiFailureHelper helper, KPHttpResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        //发生错误，通知外部
        AntiFailureHelper.notifyAntiFailure(helper, callback);
    }

    @Override
    public void onSuccess(String result) {
        BaseModel model = new BaseModel();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean flag = jsonObject.optBoolean("success", false);
            if (!flag) {//不成功
                //字段错误，通知外部
                AntiFailureHelper.notifyAntiFailure(helper, callback);
                return;
            }
            //回调结果
            model.success = flag;
            // Keys missing from data read as 0 through optInt; a reply without data goes to the
            // catch below.
            JSONObject dataObj = jsonObject.getJSONObject("data");
            int antiTimeStamp = dataObj.optInt("timestamp"); //防沉迷时间戳
            int remainTime = dataObj.optInt("remainTime");
            int ageRange = dataObj.optInt("ageRange");
            int age = dataObj.optInt("age");
            // The parsed values overwrite the shared user model in place, so other code reading
            // KPCombineAppData sees them as soon as this runs, even when the dialog path is taken
            // below.
            KPCombineUserModel user = KPCombineAppData.getInstance().userModel;
            user.ageRange = ageRange;
            user.age = age;
            user.antiTimestamp = antiTimeStamp;
            user.remainTime = remainTime;
            // user.ageLimit is set from age alone and ignores ageRange; with an ageLimit of 18 and
            // a reply whose data lacks age (read as 0), it becomes true.
            user.ageLimit = user.age < KPCombineAppData.getInstance().ageLimit;
            // Worked case with ageLimit 18: ageRange 0 and age 15 shows the dialog; ageRange -1
            // and age 15 skips it and reports success; age 20 reports success whatever the range.
            // The dialog path returns without calling callback, so the caller gets no result for
            // that request.
            if (ageRange > -1 && age < KPCombineAppData.getInstance().ageLimit) {//防沉迷提示
                String msg = String.format(KPEAntiErrorType.E1000Local.getMsg(), KPCombineAppData.getInstance().ageLimit);
                KPDialogListener listener = new KPDialogListener() {
                    @Override
                    public void close() {
                        super.close();
                        CallbackMgr callbackMgr = CallbackMgr.getInstance();
                        if (callbackMgr.antiCallback != null) {
                            KPCombineAntiResponse antiResponse = new KPCombineAntiResponse();
                            // Closing the dialog reports KPAntiAgeLimit, but only if an anti
                            // callback is set.
                            antiResponse.setStatus(KPCombineAntiResponse.KPAntiAgeLimit);
                            callbackMgr.antiCallback.antiCallback(antiResponse);
                        }
                    }

                    @Override
                    public void msg(int dialogKey) {
                        super.msg(dialogKey);
                        // Every dialog key leads to a logout, since dialogKey is passed on to
                        // super but never inspected here.
                        CallbackMgr.getInstance().onLogout();
                    }
                };

                // The dialog settings travel as a string-keyed map, which is handed to
                // ViewManager.showView together with the panel class.
                HashMap<String, Object> mapParam = new HashMap<>();
                mapParam.put("listener", listener);
                mapParam.put("msg", msg);
                mapParam.put("line", 1);
                mapParam.put("showSwitchAccount", true);
                ViewManager.getInstance().showView(AntiDialogPanel.class, mapParam, null, null);
                return;
            }
            //对异步回调结果进行处理
            if (null != callback) {
                // Reached only by users who pass the age check; model.success is true here because
                // a false flag returned earlier.
                callback.result(model);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            //字段错误，通知外部
            AntiFailureHelper.notifyAntiFailure(helper, callback);
        }
    }
}

/*
 * Handles the reply to an anti-addiction status read and reports it to the caller's callback. On
 * the first reply seen by CallbackMgr, it also tells the global anti callback that the user may
 * enter the game. Failure replies carry the server's errorCode, while transport errors and
 * malformed JSON carry a null errorCode. A good reply copies age range, timestamp, remaining time
 * and age into KPCombineAppData's shared user model when data is present. The one-time check runs
 * after the callback, on success and failure replies alike, but not after a transport error or a
 * JSON exception.
 */
package dorvilin;

import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.model.KPCombineAppData;

import lanvilor.ApiClient;
import garravan.CallbackMgr;
import tornetec.BaseModel;
import tornetec.PlainModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取防沉迷认证状态监听
 */
public class AntiStatusListener implements ApiClient.ApiCallback {

    public final KPHttpResultCallback callback;
    public final EmptyHelper helper;

    public AntiStatusListener(EmptyHelper helper, KPHttpResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        //发生错误，参数置空,通知外部
        BaseModel model = new BaseModel();
        //发生错误，参数置空,通知外部
        model.success = false;
        // Errors report errorCode null rather than the BaseModel default "-1"; the JSON catch
        // below does the same.
        model.errorCode = null;
        if (null != callback) {
            callback.result(model);
        }
    }

    @Override
    public void onSuccess(String result) {
        PlainModel antiStatusModel = new PlainModel();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean flag = jsonObject.optBoolean("success", false);
            if (!flag) {//不成功
                // optString yields an empty string when the reply has no errorCode, so the caller
                // then sees "" instead of "-1".
                String errorCode = jsonObject.optString("errorCode");
                //字段错误，通知外部
                BaseModel model = new BaseModel();
                model.success = false;
                model.errorCode = errorCode;
                if (null != callback) {
                    callback.result(model);
                }
            } else { //成功
                antiStatusModel.success = flag;

                // A missing data object is tolerated: the user model keeps its old values and
                // success is still reported.
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (null != dataObj) {
                    KPCombineAppData.getInstance().userModel.ageRange = dataObj.optInt("ageRange");//防沉迷年龄范围
                    KPCombineAppData.getInstance().userModel.antiTimestamp = dataObj.optInt("timestamp");//防沉迷时间戳
                    KPCombineAppData.getInstance().userModel.remainTime = dataObj.optInt("remainTime");//防沉迷剩余时长
                    KPCombineAppData.getInstance().userModel.age = dataObj.optInt("age");//防沉迷年龄
                }

                //对异步回调结果进行处理
                if (null != callback) {
                    callback.result(antiStatusModel);
                }
            }

            // inited is set before the eligibility test and even when no antiCallback is
            // registered. As a result, the anti callback gets at most one chance: if the first
            // reply finds the user not eligible, later replies never fire it.
            CallbackMgr callbackMgr = CallbackMgr.getInstance();
            if (!callbackMgr.inited) {
                callbackMgr.inited = true;
                if (callbackMgr.antiCallback != null) {
                    KPCombineUserModel userModel = KPCombineAppData.getInstance().userModel;
                    // A user is eligible when adult or when time remains. For example, ageRange 18
                    // with remainTime 0 passes, ageRange 0 with remainTime 120 passes, and both at
                    // 0 fails. On a failure reply, the test uses whatever the user model already
                    // held.
                    boolean antiStatus = userModel == null ? false : userModel.ageRange >= 18 || userModel.remainTime > 0;
                    if (antiStatus) {
                        KPCombineAntiResponse antiResponse = new KPCombineAntiResponse();
                        antiResponse.ageRange = userModel.ageRange;
                        // antiStatus is always true here, so status is always KPAntiEnterGame.
                        antiResponse.setStatus(antiStatus ? KPCombineAntiResponse.KPAntiEnterGame : KPCombineAntiResponse.FAIL);
                        callbackMgr.antiCallback.antiCallback(antiResponse);
                    }

                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();

            //字段错误，参数置空,通知外部
            BaseModel model = new BaseModel();
            model.success = false;
            model.errorCode = null;
            if (null != callback) {
                callback.result(model);
            }
        }
    }
}

/*
 * Sends an ad reward record to the server's add endpoint and reduces the JSON reply to a BaseModel
 * for the caller's callback. request posts the params through ApiClient. The anonymous ApiCallback
 * turns a reply whose success flag is true into a result with success set. A false or missing
 * flag, an unparsable body or a transport error becomes a failure result instead. Both outcomes
 * reach the caller through callback or fail, which ignore a null callback.
 */
package com.kp.combine.sdk.http.request;

import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombine;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import java.util.Map;

import lanvilor.ApiClient;

import tornetec.BaseModel;

import ellania.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class KPAdRewardRequest {

    private void callback(KPHttpResultCallback callback, BaseModel object) {
        if (callback != null) {
            callback.result(object);
        }
    }

    private void fail(KPHttpResultCallback callback, BaseModel object) {
        // Substitutes a fresh BaseModel for null, so the callback gets a non-null result even
        // after a parse or network error.
        callback(callback, object == null ? new BaseModel() : object);
    }

    public void request(Map<String, Object> params, KPHttpResultCallback callback) {
        String url = UrlBuilder.build("/ad/record/add");
        ApiClient.post(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(final String response) {
                BaseModel result = new BaseModel();
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without a success field counts as a failure.
                    boolean success = object.optBoolean("success", false);
                    if (!success) {
                        String error = object.optString("errorCode");
                        // this error code makes the app quit
                        if (!KPStrUtil.isEmpty(error) && "E1122".equalsIgnoreCase(error)) {
                            KPCombine.exitApp();
                        }
                        result.errorCode = error;
                        KPAdRewardRequest.this.fail(callback, result);
                        return;
                    }
                    result.success = success;
                    KPAdRewardRequest.this.callback(callback, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    KPAdRewardRequest.this.fail(callback, null);
                }
            }

            @Override
            public void onError(Exception e) {
                KPAdRewardRequest.this.fail(callback, null);
            }
        });
    }
}

/*
 * Handles one server payment-verification request for JiuyouAdapter, carrying the adapter, order
 * id, verify info and retry count needed to repeat it. A network error schedules PayVerifyRetry
 * after 2000 ms, which calls requestPayVerify with the count plus one; the first request has count
 * 0, so counts 1, 2 and 3 follow before finalPayFail. A server answer is final with no retry:
 * success goes to handlePaySuccess, and a refusal goes to finalPayFail with the server's status
 * and message.
 */
package com.kp.combine.jiuyou;

import com.kp.base.sdk.model.KPCombinePayVerifyModel;
import com.kp.base.sdk.model.res.KPCombinePayVerifyResModel;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.Map;

public class PayVerifyListener implements KPCombineHttpListener {
    public final JiuyouAdapter adapter;
    public final int retryCount;
    public final String orderId;
    public final Map verifyInfo;

    public PayVerifyListener(JiuyouAdapter adapter, int retryCount, String orderId, Map verifyInfo) {
        this.adapter = adapter;
        this.retryCount = retryCount;
        this.orderId = orderId;
        this.verifyInfo = verifyInfo;
    }

    @Override
    public void onError(Exception e) {
        if (retryCount < 3) {
            KPUIUtil.delay(2000, new PayVerifyRetry(this));
        } else {
            KPLoading.getInstance().hide();
            // Reached after attempt 3 fails. ERROR_NET matches the order request's network-error code.
            adapter.finalPayFail(KPCombineResponse.ERROR_NET, "平台请求错误");
        }
    }

    @Override
    public void onFinish(Object o) {
        KPLoading.getInstance().hide();
        KPCombinePayVerifyResModel payVerifyResModel = (KPCombinePayVerifyResModel) o;

        boolean success = payVerifyResModel.success;
        if (success) {
            KPCombinePayVerifyModel payVerifyModel = payVerifyResModel.data;
            adapter.handlePaySuccess(payVerifyModel);
        } else {
            adapter.finalPayFail(payVerifyResModel.status, payVerifyResModel.msg);
        }
    }
}

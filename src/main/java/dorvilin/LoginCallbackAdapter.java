/*
 * Adapts ApiClient callbacks for login. Both outcomes first clear the static ApiClient.token, then
 * hand off to the holder's renmetia.LoginResponseHandler. That handler must already be assigned on
 * the holder, or these calls throw NullPointerException.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import lanvilor.ApiClient;

/**
 * 适配登录 API 的回调接口，处理登录成功/失败的核心逻辑
 */
public class LoginCallbackAdapter implements ApiClient.ApiCallback {
    public final LoginRequestHolder holder;
    public final KPHttpResultCallback callback;

    public LoginCallbackAdapter(LoginRequestHolder holder, KPHttpResultCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // 成功回调：清空 Token 并委托给解析器处理业务逻辑
        ApiClient.token = "";
        holder.client.handleLoginResponse(response, callback);
    }

    @Override
    public void onError(Exception e) {
        // 错误回调：处理连接失败，清空 Token
        ApiClient.token = "";
        holder.client.handleConnectionFailure(callback);
    }
}

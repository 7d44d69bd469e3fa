/*
 * Posts login parameters to the path built by UrlBuilder and routes the reply, or a connection
 * failure, to a renmetia.LoginResponseHandler created for each call.
 */
package dorvilin;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import java.util.Map;

import ellania.UrlBuilder;
import lanvilor.ApiClient;

/**
 * 负责构建登录请求参数并发送网络请求
 */
public class LoginRequester {
    public renmetia.LoginResponseHandler client;

    public void login(Map<String, Object> params, KPHttpResultCallback callback) {
        String url = UrlBuilder.build("/user/account/login");
        // The anonymous callback reads this field when the reply arrives, so a newer login call
        // replaces the handler for replies still pending.
        client = new renmetia.LoginResponseHandler();
        ApiClient.post(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                client.handleLoginResponse(response, callback);
            }

            @Override
            public void onError(Exception e) {
                client.handleConnectionFailure(callback);
            }
        });
    }
}

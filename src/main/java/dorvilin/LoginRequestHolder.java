/*
 * Holds the renmetia.LoginResponseHandler that LoginCallbackAdapter delegates to; the field stays
 * null until assigned.
 */
package dorvilin;

/**
 * 持有登录响应解析器
 */
public class LoginRequestHolder {
    public renmetia.LoginResponseHandler client;
}

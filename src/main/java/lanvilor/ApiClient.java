/*
 * Sends signed JSON POST requests, each on a new background thread, and hands the outcome to a
 * callback on the UI thread of KPUIUtil.getActivity(). post merges the caller's parameters with
 * app, device and user fields from KPCombineAppData. It then sorts them with toSortedTreeMap,
 * blanks nulls with fillNullWithEmpty and signs the joined key=value text before turning the map
 * into JSON. openConnection and getToken supply the connection and the bearer token, and
 * SignedPostTask reuses all four helpers. The static token field is shared state that getToken
 * prefers over the logged-in user's token.
 */
package lanvilor;

import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPJSONUtil;
import com.kp.base.sdk.utils.KPMD5;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiClient {
    /**
     * Read by getToken on request threads. A non-empty value wins over the user's token, while
     * null or empty falls back to it.
     */
    public static String token = "";

    /**
     * Sets 30-second connect and read timeouts and enables output for a request body; no network
     * traffic happens yet. A malformed address or I/O failure is printed and the method returns
     * null.
     */
    public static HttpURLConnection openConnection(String addr, String method) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(addr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Token order: the static token if non-empty, else the user's token when isLogin is set and
     * userModel exists, else "". The empty case produces the header value "Bearer ".
     */
    public static String getToken() {
        if (token != null && token.length() > 0) {
            return token;
        } else if (KPCombineAppData.getInstance().isLogin && KPCombineAppData.getInstance().userModel != null) {
            return KPCombineAppData.getInstance().userModel.token;
        } else {
            return "";
        }
    }

    /**
     * Returns at once, and each call runs on its own thread, so responses may arrive in any order.
     * params is copied into a new map and is not modified. Its keys must be non-null because
     * TreeMap rejects null keys.
     */
    public static void post(final String url, final Map<String, Object> params, final ApiCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Caller entries go in first, so a caller key that matches a common field below,
                // such as timestamp or lang, is overwritten. uid is overwritten only when the user
                // has a non-empty uid.
                Map<String, Object> map = new HashMap();
                if (params != null && params.size() > 0) {
                    map.putAll(params);
                }
                int timestamp = KPStrUtil.timestamp10();

                map.put("sdkVersion", KPCombineConstant.CombineVersion);
                if (KPCombineAppData.getInstance().channel != null) {
                    map.put("channel", KPCombineAppData.getInstance().channel.getTitle());
                } else {
                    KPCombineLog.e("KPCombineAppData.getInstance().channel 为空");
                }
                map.put("platform", KPCombineAppData.getInstance().platform);
                map.put("platformType", KPCombineAppData.getInstance().platformType);
                map.put("appId", KPCombineAppData.getInstance().appID + "");
                map.put("lang", KPCombineAppData.getInstance().language.getLanguage());
                map.put("package", KPCombineAppData.getInstance().packageName);
                map.put("gameVersion", KPCombineAppData.getInstance().gameVersion);
                map.put("gameVersionCode", KPCombineAppData.getInstance().gameVersionCode + "");
                map.put("apiLevel", KPCombineConstantIn.API_LEVEL);
                map.put("deviceId", KPCombineAppData.getInstance().deviceID);
                //只有这些接口在允许时才上报设备标识
                if (
                        url.contains("/user/account/login")
                                || url.contains("/user/account/register")
                                || url.contains("/user/account/login-token")
                                || url.contains("/pay/order/create")
                                || url.contains("/ext/record/create")
                                || url.contains("/game/info/get")

                ) {
                    // Matching is by substring, so any URL containing one of the paths qualifies,
                    // whatever its prefix or query. Each identifier also needs its allow flag and
                    // a non-empty value; otherwise the key is left out.
                    if (KPCombineAppData.getInstance().isAllowOAID && !KPStrUtil.isEmpty(KPCombineAppData.getInstance().oaid)) {
                        map.put("oaid", KPCombineAppData.getInstance().oaid + "");
                    }
                    if (KPCombineAppData.getInstance().isAllowAndroidID && !KPStrUtil.isEmpty(KPCombineAppData.getInstance().androidID)) {
                        map.put("androidId", KPCombineAppData.getInstance().androidID);
                    }
                }
                map.put("timestamp", timestamp + "");
                // Unknown optional device fields are omitted rather than sent empty, and
                // osSDKVersion is sent only when positive. As a result, the set of signed keys
                // varies by device.
                if (!KPStrUtil.isEmpty(KPCombineAppData.getInstance().osVersion)) {
                    map.put("osVersion", KPCombineAppData.getInstance().osVersion);
                }
                if (KPCombineAppData.getInstance().osSDKVersion > 0) {
                    map.put("osSDKVersion", KPCombineAppData.getInstance().osSDKVersion + "");
                }
                if (!KPStrUtil.isEmpty(KPCombineAppData.getInstance().deviceModel)) {
                    map.put("model", KPCombineAppData.getInstance().deviceModel);
                }
                if (!KPStrUtil.isEmpty(KPCombineAppData.getInstance().manufacturer)) {
                    map.put("manufacturer", KPCombineAppData.getInstance().manufacturer);
                }
                if (!KPStrUtil.isEmpty(KPCombineAppData.getInstance().brand)) {
                    map.put("brand", KPCombineAppData.getInstance().brand);
                }
                map.put("systemLang", KPCombineAppData.getInstance().systemLang);
                LanviLorRegionType region = KPCombineAppData.getInstance().region;
                // With no region set, the build-wide REGION_CN flag picks CN or HW, so region is
                // always present.
                if (region == null) {
                    if (KPCombineConstantIn.REGION_CN) {
                        region = LanviLorRegionType.CN;
                    } else {
                        region = LanviLorRegionType.HW;
                    }
                }
                map.put("region", region.getType());
                map.put("countryCode", KPCombineAppData.getInstance().countryCode);

                try {
                    // sign is the MD5 of apkSign followed by the timestamp digits, so apkSign
                    // "abc" and timestamp 100 hash "abc100". The timestamp field is built from the
                    // same value. If hashing throws, the key is skipped and the request still goes
                    // out.
                    String sign = KPMD5.md5String(KPCombineAppData.getInstance().apkSign + timestamp);
                    map.put("sign", sign);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if (KPCombineAppData.getInstance().userModel != null) {
                    String uid = KPCombineAppData.getInstance().userModel.uid;
                    // compareToIgnoreCase("") != 0 works here as a plain non-empty check.
                    if (uid != null && uid.compareToIgnoreCase("") != 0) {
                        map.put("uid", uid);
                    }
                }

                // Sorting by key fixes the order of the signed text. fillNullWithEmpty then turns
                // null values, including those inside nested maps, into "", so they sign as "key="
                // with nothing after.
                TreeMap<String, Object> paramsTree = toSortedTreeMap(map);
                fillNullWithEmpty(paramsTree);
                StringBuilder sb = new StringBuilder();
                Set<Map.Entry<String, Object>> entrySet = paramsTree.entrySet();
                // Joins key=value pairs with &, writing nested maps as JSON. For example, {b:"2",
                // a:"1"} yields a=1&b=2.
                for (Map.Entry<String, Object> entry : entrySet) {
                    String key = entry.getKey();
                    Object object = entry.getValue();
                    String value = "";
                    if (object instanceof Map) {
                        if (sb.length() > 0) {
                            sb.append("&");
                        }
                        sb.append(key);
                        sb.append("=");
                        value = KPJSONUtil.mapToJson((Map) object);
                    } else if (object instanceof List) {
                        if (sb.length() > 0) {
                            sb.append("&");
                            sb.append(key);
                            sb.append("=");
                        } else {
                            sb.append(key);
                            sb.append("=");
                        }
                        value = KPJSONUtil.listToJson((List) object);
                    } else {
                        if (object == null) {
                            object = "";
                        }

                        if (sb.length() > 0) {
                            sb.append("&");
                            sb.append(key);
                            sb.append("=");
                        } else {
                            sb.append(key);
                            sb.append("=");
                        }
                        value = object + "";
                    }
                    sb.append(value);
                }
                // The signature is the MD5 of that text with appKey appended. It is added only
                // after the text is built, so the signature key is not part of its own input.
                String signature = KPMD5.md5String(sb.toString() + KPCombineAppData.getInstance().appKey);
                paramsTree.put("signature", signature);
                String body = KPJSONUtil.mapToJson(paramsTree);
                KPCombineLog.i(url);
                KPCombineLog.i(body);
                HttpURLConnection conn = null;
                try {
                    conn = openConnection(url, "POST");
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setRequestProperty("Accept", "application/json");//期望返回的数据类型
                    // Because redirects are not followed, a 301 or 302 comes back as its own code.
                    // It takes the failure branch below, and its Location is logged only in test
                    // builds.
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestProperty("Authorization", "Bearer " + getToken());
                    conn.addRequestProperty("lang", KPCombineAppData.getInstance().language.getLanguage());

                    // Writing the body already connects and sends the request, so the later
                    // connect() call has no further effect.
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.write(body.getBytes("UTF-8"));
                    dos.flush();
                    dos.close();
                    conn.connect();

                    // Only 200 counts as success. Any other code sends a fixed JSON with success
                    // false and errorCode F-100 through SuccessNotifier, the same path as a real
                    // response, so callers must check the success field.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {//访问成功
                        InputStream in = conn.getInputStream();
                        BufferedReader bf = new BufferedReader(new InputStreamReader(in));
                        StringBuilder result = new StringBuilder();
                        String retData = null;
                        // readLine drops line breaks, so a multi-line response is joined into one
                        // line. The reader decodes with the platform default charset.
                        while ((retData = bf.readLine()) != null) {
                            result.append(retData);
                        }
                        KPCombineLog.i(result.toString());
                        // Both result paths and the error path dispatch through
                        // KPUIUtil.getActivity(), so it must return a live activity.
                        KPUIUtil.getActivity().runOnUiThread(new SuccessNotifier(callback, result.toString()));
                    } else {
                        KPUIUtil.getActivity().runOnUiThread(new SuccessNotifier(callback, "{\"success\":false,\"errorCode\":\"F-100\",\"errorMessage\":\"请求失败\"}"));
                    }
                    if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                        String redirectUrl = conn.getHeaderField("Location");
                        if (KPCombineConstantIn.TEST_ONLY) {
                            KPCombineLog.i("redirectUrl = " + redirectUrl);
                        }
                    }
                } catch (Exception e) {
                    if (KPCombineConstantIn.TEST_ONLY) {
                        KPCombineLog.i("网络加载失败了");
                    }
                    e.printStackTrace();
                    // Exceptions, including a null connection from openConnection, reach onError
                    // on the UI thread.
                    KPUIUtil.getActivity().runOnUiThread(new ErrorNotifier(callback, e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Replaces null values with "" in place and recurses into values that are maps. It assumes
     * nested maps are writable Map<String, Object>, which holds for the TreeMaps built by
     * toSortedTreeMap.
     */
    public static void fillNullWithEmpty(Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            } else if (entry.getValue() instanceof Map) {
                fillNullWithEmpty((Map<String, Object>) entry.getValue());
            }
        }
    }

    /**
     * Copies source into a key-sorted TreeMap. Nested maps become sorted TreeMaps recursively and
     * lists become their toString() text, so an ArrayList of 1 and 2 becomes "[1, 2]". Other
     * values are kept as they are.
     */
    public static TreeMap<String, Object> toSortedTreeMap(Map<String, Object> source) {
        TreeMap<String, Object> tree = new TreeMap<>();
        Set<String> keySet = source.keySet();
        for (String key : keySet) {
            Object obj = source.get(key);
            if (obj instanceof Map) {
                obj = toSortedTreeMap((Map<String, Object>) obj);
            } else if (obj instanceof List) {
                obj = obj.toString();
            }
            tree.put(key, obj);
        }
        return tree;
    }

    /**
     * Callers implement onSuccess and onError. Because the interface extends
     * SuccessNotifier.ResponseListener, a callback can be handed straight to SuccessNotifier.
     */
    public interface ApiCallback extends SuccessNotifier.ResponseListener {
        public void onSuccess(String jsonStr);

        public void onError(Exception e);
    }
}

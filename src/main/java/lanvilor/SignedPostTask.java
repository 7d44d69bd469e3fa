/*
 * Performs the same signed JSON POST as ApiClient.post, but as a Runnable that does its network
 * work on whatever thread runs it. It builds the parameter map, signs it with
 * ApiClient.toSortedTreeMap and ApiClient.fillNullWithEmpty, and sends it through
 * ApiClient.openConnection with ApiClient.getToken. It then posts a JsonResultTask, which parses
 * the response into resultType, or an ErrorResultTask to the activity's UI thread.
 */
package lanvilor;

import android.app.Activity;

import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPJSONUtil;
import com.kp.base.sdk.utils.KPMD5;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignedPostTask implements Runnable
{
    /**
     * Caller parameters, copied into a new map in run. Common fields put later replace any caller
     * entry with the same key.
     */
    public final Map params;
    public final String url;
    /**
     * Used to reach the UI thread for every outcome, so it must be non-null.
     */
    public final Activity activity;
    public final KPCombineHttpListener listener;
    /**
     * Passed to JsonResultTask. The fixed failure JSON for non-200 codes is parsed into it too, so
     * failures also arrive as an instance of this type.
     */
    public final Class resultType;

    public SignedPostTask(Map params, String url, Activity activity, KPCombineHttpListener listener, Class resultType)
    {
        this.params = params;
        this.url = url;
        this.activity = activity;
        this.listener = listener;
        this.resultType = resultType;
    }

    @Override
    public void run()
    {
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
        map.put("gameVersionCode", KPCombineAppData.getInstance().gameVersionCode);
        map.put("apiLevel", KPCombineConstantIn.API_LEVEL);
        map.put("deviceId", KPCombineAppData.getInstance().deviceID);
        // Unlike ApiClient.post, the identifiers and device fields here are put for every URL,
        // with no allow-flag, emptiness or positive-value checks. Null values among them become ""
        // before signing.
        map.put("oaid", KPCombineAppData.getInstance().oaid + "");
        map.put("androidId", KPCombineAppData.getInstance().androidID);
        map.put("timestamp", timestamp + "");
        map.put("osVersion", KPCombineAppData.getInstance().osVersion);
        map.put("osSDKVersion", KPCombineAppData.getInstance().osSDKVersion + "");
        map.put("model", KPCombineAppData.getInstance().deviceModel);
        map.put("manufacturer", KPCombineAppData.getInstance().manufacturer);
        map.put("brand", KPCombineAppData.getInstance().brand);
        map.put("systemLang", KPCombineAppData.getInstance().systemLang);
        // Same fallback as ApiClient.post: CN when REGION_CN is set, otherwise HW.
        LanviLorRegionType region = KPCombineAppData.getInstance().region;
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
            // Hashes apkSign followed by the timestamp digits, so "abc" with 100 hashes "abc100".
            // A failure only drops the sign key.
            String sign = KPMD5.md5String(KPCombineAppData.getInstance().apkSign + timestamp);
            map.put("sign", sign);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (KPCombineAppData.getInstance().userModel != null) {
            String uid = KPCombineAppData.getInstance().userModel.uid;
            if (uid != null && uid.compareToIgnoreCase("") != 0) {
                map.put("uid", uid);
            }
        }

        // Reusing ApiClient's sorting and null filling makes both request paths produce the same
        // signed text for the same map.
        TreeMap<String, Object> paramsTree = ApiClient.toSortedTreeMap(map);
        ApiClient.fillNullWithEmpty(paramsTree);
        StringBuilder sb = new StringBuilder();

        Set<Map.Entry<String, Object>> entrySet = paramsTree.entrySet();
        // Sorted pairs are joined with &, so {brand:"x", appId:"7"} becomes appId=7&brand=x.
        // Nested maps are written as JSON.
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
        // MD5 of the joined text plus appKey. The signature is put only after the text is built,
        // so it never signs itself.
        String signature = KPMD5.md5String(sb.toString() + KPCombineAppData.getInstance().appKey);
        paramsTree.put("signature", signature);

        String body = KPJSONUtil.mapToJson(paramsTree);
        KPCombineLog.i(url);
        KPCombineLog.i(body);
        HttpURLConnection conn = null;
        try {
            conn = ApiClient.openConnection(url, "POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");//期望返回的数据类型
            // Without redirect following, a 301 or 302 takes the failure branch below. Its
            // Location is logged only in test builds.
            conn.setInstanceFollowRedirects(false);
            String token = ApiClient.getToken();
            conn.setRequestProperty("Authorization", "Bearer " + token);
            conn.addRequestProperty("lang", KPCombineAppData.getInstance().language.getLanguage());

            // Getting the output stream and writing the body sends the request, so the connect()
            // call afterwards changes nothing.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(body.getBytes("UTF-8"));
            dos.flush();
            dos.close();
            conn.connect();

            int code = conn.getResponseCode();
            // Only 200 is read as a response. Every other code delivers the fixed F-100 failure
            // JSON, parsed by JsonResultTask in the same way.
            if (code == HttpURLConnection.HTTP_OK) {//访问成功
                InputStream in = conn.getInputStream();
                BufferedReader bf = new BufferedReader(new InputStreamReader(in));
                StringBuilder result = new StringBuilder();
                String retData = null;
                // readLine strips line breaks, so a multi-line body is joined into one line before
                // parsing.
                while ((retData = bf.readLine()) != null) {
                    result.append(retData);
                }
                KPCombineLog.i(result.toString());
                activity.runOnUiThread(new JsonResultTask(listener, result.toString(), resultType));
            } else {
                activity.runOnUiThread(new JsonResultTask(listener, "{\"success\":false,\"errorCode\":\"F-100\",\"errorMessage\":\"请求失败\"}", resultType));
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
            // Exceptions, including a null connection from openConnection or a read failure, reach
            // the listener as an ErrorResultTask. Parse errors arise later, inside JsonResultTask
            // on the UI thread.
            activity.runOnUiThread(new ErrorResultTask(listener, e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

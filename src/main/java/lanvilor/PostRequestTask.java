/*
 * Sends one signed JSON POST on whichever thread runs it and reports back on the UI thread. run
 * merges the caller's parameters with device, app and session fields from the shared app-data
 * singleton and sorts them into a TreeMap. It then signs a key=value&... string of that map with
 * MD5 plus the app key, stores the hash under "signature", and sends the map as the JSON body with
 * a bearer token. A 200 body, or a fixed failure JSON for any other status, reaches onSuccess
 * through SuccessNotifier; a thrown exception reaches onError through ExceptionNotifier.
 */
package lanvilor;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PostRequestTask implements Runnable {
    public final String url;
    /**
     * Caller parameters; may be null or empty. run only copies from this map and never writes to
     * it.
     */
    public final Map params;
    public final SuccessNotifier.ResponseListener listener;

    public PostRequestTask(Map params, String url, SuccessNotifier.ResponseListener listener) {
        this.params = params;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        Map data = this.params;
        Map origin = new HashMap();
        if (data != null && data.size() > 0) {
            // The copy keeps the caller's map free of the puts below. Because the common fields
            // are put afterwards, they replace caller keys of the same name; for example, a caller
            // "lang" is overwritten.
            origin.putAll(data);
        }

        // The same value feeds both the "timestamp" field and the "sign" hash, so the two match
        // within one request.
        int now = KPStrUtil.timestamp10();
        origin.put("sdkVersion", "1.1.0.1");
        origin.put("channel", KPCombineAppData.getInstance().channel.getTitle());
        origin.put("platform", KPCombineAppData.getInstance().platform);
        origin.put("platformType", KPCombineAppData.getInstance().platformType);
        origin.put("appId", KPCombineAppData.getInstance().appID + "");
        origin.put("lang", KPCombineAppData.getInstance().language.getLanguage());
        origin.put("package", KPCombineAppData.getInstance().packageName);
        origin.put("gameVersion", KPCombineAppData.getInstance().gameVersion);
        origin.put("gameVersionCode", KPCombineAppData.getInstance().gameVersionCode + "");
        origin.put("apiLevel", KPCombineConstantIn.API_LEVEL);
        origin.put("deviceId", KPCombineAppData.getInstance().deviceID);
        origin.put("oaid", KPCombineAppData.getInstance().oaid + "");

        origin.put("androidId", KPCombineAppData.getInstance().androidID);
        origin.put("timestamp", now + "");
        origin.put("osVersion", KPCombineAppData.getInstance().osVersion);
        origin.put("osSDKVersion", KPCombineAppData.getInstance().osSDKVersion + "");
        origin.put("model", KPCombineAppData.getInstance().deviceModel);
        origin.put("manufacturer", KPCombineAppData.getInstance().manufacturer);
        origin.put("brand", KPCombineAppData.getInstance().brand);
        origin.put("systemLang", KPCombineAppData.getInstance().systemLang);

        LanviLorRegionType region = KPCombineAppData.getInstance().region;
        // When the app data has no region, the REGION_CN constant picks CN or HW.
        if (region == null) {
            if (KPCombineConstantIn.REGION_CN) {
                region = LanviLorRegionType.CN;
            } else {
                region = LanviLorRegionType.HW;
            }
        }
        origin.put("region", region.getType());
        origin.put("countryCode", KPCombineAppData.getInstance().countryCode);

        try {
            // sign is the MD5 of the APK signature string concatenated with the timestamp. If
            // hashing throws, the field is left out and the request still proceeds.
            origin.put("sign", KPMD5.md5String(KPCombineAppData.getInstance().apkSign + now));
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        if (KPCombineAppData.getInstance().userModel != null) {
            String uid = KPCombineAppData.getInstance().userModel.uid;
            // uid is sent only for a current user whose id is non-null and non-empty;
            // compareToIgnoreCase("") returns non-zero for any non-empty string.
            if (uid != null && uid.compareToIgnoreCase("") != 0) {
                origin.put("uid", uid);
            }
        }

        // The signature string is built from this sorted map, so entries are joined in the
        // TreeMap's key order, and "sign" is itself part of the signed text.
        TreeMap treeMap = ApiClient.toSortedTreeMap(origin);
        ApiClient.fillNullWithEmpty(treeMap);

        // Build "key=value&key=value" over the sorted parameters for the signature
        StringBuilder sbParamsForSign = new StringBuilder();
        Iterator iterator = treeMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, Object> stringObjectEntry = (Map.Entry)iterator.next();
            String value;
            // Map and List values are serialized to JSON before joining; other values use
            // String.valueOf, and null becomes "". Each branch adds "&" only when text is already
            // present, so the string has no leading separator.
            if (stringObjectEntry.getValue() instanceof Map) {
                if (sbParamsForSign.length() > 0) {
                    sbParamsForSign.append("&");
                }

                sbParamsForSign.append(stringObjectEntry.getKey());
                sbParamsForSign.append("=");
                value = KPJSONUtil.mapToJson((Map)stringObjectEntry.getValue());
            } else if (stringObjectEntry.getValue() instanceof List) {
                if (sbParamsForSign.length() > 0) {
                    sbParamsForSign.append("&");
                    sbParamsForSign.append(stringObjectEntry.getKey());
                    sbParamsForSign.append("=");
                    value = KPJSONUtil.listToJson((List)stringObjectEntry.getValue());
                } else {
                    sbParamsForSign.append(stringObjectEntry.getKey());
                    sbParamsForSign.append("=");
                    value = KPJSONUtil.listToJson((List)stringObjectEntry.getValue());
                }
            } else {
                value = stringObjectEntry.getValue() == null ? "" : String.valueOf(stringObjectEntry.getValue());
                if (sbParamsForSign.length() > 0) {
                    sbParamsForSign.append("&");
                    sbParamsForSign.append(stringObjectEntry.getKey());
                    sbParamsForSign.append("=");
                } else {
                    sbParamsForSign.append(stringObjectEntry.getKey());
                    sbParamsForSign.append("=");
                }
            }

            sbParamsForSign.append(value + "");
        }

        // Example: sorted entries appId=7 and channel=c give "appId=7&channel=c", and the
        // signature is the MD5 of that string followed by appKey.
        String sign = KPMD5.md5String(sbParamsForSign.toString() + KPCombineAppData.getInstance().appKey);

        // This is added after hashing, so "signature" is sent in the body but is not part of its
        // own input.
        treeMap.put("signature", sign);

        String body = KPJSONUtil.mapToJson(treeMap);
        KPCombineLog.i(url);
        KPCombineLog.i(body);
        HttpURLConnection urlConnection = null;
        InputStream in = null;

        try {
            urlConnection = ApiClient.openConnection(url, "POST");

            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            // Redirects are not followed, so a 301 or 302 reaches the status checks below as an
            // ordinary non-200 response.
            urlConnection.setInstanceFollowRedirects(false);
            // The token from ApiClient is sent as a bearer credential, and the language is
            // repeated as a "lang" header.
            urlConnection.setRequestProperty("Authorization", "Bearer " + ApiClient.getToken());
            urlConnection.addRequestProperty("lang", KPCombineAppData.getInstance().language.getLanguage());
            DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
            dos.write(body.getBytes("UTF-8"));
            dos.flush();
            dos.close();
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so a multi-line body reaches the listener
                    // as a single line.
                    sb.append(line);
                }

                KPCombineLog.i(sb.toString());
                KPUIUtil.getActivity().runOnUiThread(new SuccessNotifier(this.listener, sb.toString()));
            } else {
                // Every non-200 status, including redirects, goes to onSuccess with a fixed JSON
                // whose success is false and whose errorCode is F-100. Listeners must check the
                // body's success flag rather than rely on onError.
                KPUIUtil.getActivity().runOnUiThread(new SuccessNotifier(this.listener, "{\"success\":false,\"errorCode\":\"F-100\",\"errorMessage\":\"请求失败\"}"));
            }

            // For 301 and 302 the Location header is only logged, and only in test builds; the
            // listener was already notified above.
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String redirectUrl = urlConnection.getHeaderField("Location");
                if (KPCombineConstantIn.TEST_ONLY) {
                    KPCombineLog.i("redirectUrl = " + redirectUrl);
                }
            }

            return;
        } catch (Exception e) {
            if (KPCombineConstantIn.TEST_ONLY) {
                KPCombineLog.i("网络加载失败了");
            }

            e.printStackTrace();
            // Any exception from opening, writing or reading is delivered to onError on the UI
            // thread.
            KPUIUtil.getActivity().runOnUiThread(new ExceptionNotifier(this.listener, e));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }
}

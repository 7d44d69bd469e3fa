/*
 * Prints a scripted bridge session instead of asserting. After starting the host it reads the
 * calls array and wraps each entry as bridge JSON. Each call goes through the returning entry
 * point or the fire-and-forget one, and the return value is printed when there is one. After the
 * call settles, every reply message added since the previous call is printed decoded.
 */
package com.eltero.unity.sdk;

import com.unity3d.player.UnityPlayer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import kptest.SdkTestEnv;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The Unity bridge's start (README): KPApp as the Application, the host activity, the server
 * stand-in; then the calls in the system property "calls" (a JSON array of {callMethod,
 * callParams, callbackMethod}, with "return": true for unityCallAndroidReturn) are sent in order,
 * and each reply that reaches UnitySendMessage is printed decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KPApp.class)
public class UnityBridgeRun {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        UnityBridgeEnv.start();
        JSONArray calls = new JSONArray(System.getProperty("calls",
                "[{\"callMethod\":\"sdkInit\",\"callbackMethod\":\"OnInit\"}]"));
        // printed is an index into the message list that persists across calls, so each reply is
        // printed once, under the call after which it appeared.
        int printed = 0;
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            // Missing params are sent as {}, and a missing callback as an empty name.
            String params = call.optString("callParams", "{}");
            String json = UnityBridgeEnv.bridge(call.getString("callMethod"), params, call.optString("callbackMethod"));
            System.out.println(">>> unity calls " + call.getString("callMethod") + " " + params);
            // Entries without "return" count as false and take the fire-and-forget path.
            if (call.optBoolean("return")) {
                System.out.println(">>> returned: " + KPSDKHelper.unityCallAndroidReturn(json));
            } else {
                KPSDKHelper.unityCallAndroid(json);
            }
            SdkTestEnv.settle();
            for (; printed < UnityPlayer.messages.size(); printed++) {
                String[] m = UnityPlayer.messages.get(printed);
                System.out.println(">>> reply " + m[1] + ": " + URLDecoder.decode(m[2], StandardCharsets.UTF_8.name()));
            }
        }
    }
}

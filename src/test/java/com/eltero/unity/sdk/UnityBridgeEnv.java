/*
 * Helpers that play the Unity side of the bridge. start brings up the host activity and accepts
 * consent. bridge and call send a method wrapped in the JSON envelope that
 * KPSDKHelper.unityCallAndroid reads. replies and reply read back what the SDK sent through
 * UnityPlayer.messages. That list is cleared only in start, so reply numbers count from the host's
 * start.
 */
package com.eltero.unity.sdk;

import com.unity3d.player.UnityPlayer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kptest.SdkTestEnv;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Runs the bridge as a Unity game does: KPApp, the host activity, then JSON calls to KPSDKHelper. */
public final class UnityBridgeEnv {

    /** Starts the host with the server stand-in and agrees to the privacy consent. */
    public static UnityHostActivity start() throws Exception {
        SdkTestEnv.server();
        // Messages left over from an earlier test would otherwise be counted as replies here.
        UnityPlayer.messages.clear();
        UnityHostActivity host = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
        if (!SdkTestEnv.waitFor(() -> SdkTestEnv.shows(host, "同意"))) {
            throw new AssertionError("no privacy dialog");
        }
        SdkTestEnv.tap(host, "同意");
        return host;
    }

    /** The bridge JSON that Unity's C# builds: the params URL-encoded. */
    public static String bridge(String method, String params, String callback) throws Exception {
        return new JSONObject().put("callMethod", method)
                .put("callParams", URLEncoder.encode(params, "UTF-8"))
                .put("callbackMethod", callback).toString();
    }

    public static void call(String method, String params, String callback) throws Exception {
        KPSDKHelper.unityCallAndroid(bridge(method, params, callback));
        // Gives posted work a short run so quick replies arrive; slower replies are awaited
        // through reply.
        SdkTestEnv.idle(50);
    }

    /** The decoded replies sent so far to this C# callback. */
    public static java.util.List<JSONObject> replies(String callback) throws Exception {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            // In each message, entry 1 names the C# callback and entry 2 holds the encoded
            // payload; entry 0 is not read.
            if (m[1].equals(callback)) {
                list.add(new JSONObject(URLDecoder.decode(m[2], StandardCharsets.UTF_8.name())));
            }
        }
        return list;
    }

    /** Waits for the n-th reply to this callback. */
    public static JSONObject reply(String callback, int n) throws Exception {
        if (!SdkTestEnv.waitFor(() -> {
            try {
                return replies(callback).size() >= n;
            } catch (Exception e) {
                // A payload that fails to decode counts as not arrived yet, so the wait goes on
                // until timeout.
                return false;
            }
        })) {
            throw new AssertionError("no reply " + n + " to " + callback);
        }
        // n counts from 1: reply(callback, 1) returns the first reply.
        return replies(callback).get(n - 1);
    }
}

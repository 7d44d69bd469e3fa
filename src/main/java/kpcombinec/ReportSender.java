/*
 * Sends the real-name event through KPHttpMgr's event request, with eventName as its only
 * parameter.
 */
package kpcombinec;

import com.kp.combine.sdk.mgr.KPHttpMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports to the SDK server that the user passed real-name verification.
 */
public class ReportSender {
    public static final String EVENT_REAL_NAME = "kp_sdk_real_name";

    public static void send() {
        Map<String, Object> params = new HashMap<>();
        params.put("eventName", EVENT_REAL_NAME);
        // No callback is passed, so the reply is not handed back here.
        KPHttpMgr.getInstance().eventRequest(params, null);
    }
}

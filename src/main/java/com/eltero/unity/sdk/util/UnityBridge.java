/*
 * Holder for one Unity call: the parameter string, the method name to run and the callback method
 * name, read through getters only.
 */
package com.eltero.unity.sdk.util;

public class UnityBridge {

    private String callParams;

    private String callMethod;

    private String callbackMethod;


    public String getCallParams() {
        return callParams;
    }

    public String getCallMethod() {
        return callMethod;
    }

    public String getCallbackMethod() {
        return callbackMethod;
    }
}

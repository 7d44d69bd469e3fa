/*
 * General-purpose listener whose methods are all empty, so each caller overrides only the signals
 * it uses. The overloaded message variants carry a method name, a status, a permission code, an
 * activity, or a status together with product, time or map data.
 */
package com.kp.base.sdk.callback;

import android.app.Activity;

import com.kp.base.sdk.model.KPCombineProductModel;

import java.util.Map;

public abstract class KPCommonCallback {
    public void send() {
    }

    public void ok() {
    }

    public void cancel() {
    }

    public void close() {
    }

    public void finish() {
    }

    public void message(String method) {
    }

    /**
     * Overloads are picked at compile time from argument types, so message(true) and message(1)
     * reach different methods.
     */
    public void message(boolean status) {
    }

    public void message(int permission_code) {
    }

    public void message(Activity target_activity) {
    }

    public void message(boolean status, KPCombineProductModel productModel) {
    }

    public void message(boolean status, long time, String murmur) {
    }

    public void message(boolean status, Map<String, Object> extra) {
    }

    public void message(boolean status, Map<String, Object> extra, String murmur) {
    }
}

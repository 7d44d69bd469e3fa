/*
 * Holds only a private static tag string and has no methods.
 */
package com.kp.base.sdk.mgr;

/**
 * Callback 回调
 */
public class KPCombineCallbackMgr {
    private static String TAG = "KPCombineCallbackMgr";

}

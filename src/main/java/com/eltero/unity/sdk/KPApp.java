/*
 * Hooks the Android application lifecycle into KPCombine. It calls KPCombine after the default
 * work runs, both when the base context is attached and in onCreate.
 */
package com.eltero.unity.sdk;

import android.app.Application;
import android.content.Context;

import com.kp.combine.sdk.KPCombine;

public class KPApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        KPCombine.applicationOnCreate(this);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        KPCombine.applicationAttachBaseContext(this, base);
    }
}

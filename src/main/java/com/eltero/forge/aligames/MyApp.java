/*
 * Forwards the application's two earliest lifecycle callbacks to KPCombine, passing the
 * application itself, so the SDK is set up before any activity starts.
 */
package com.eltero.forge.aligames;

import android.app.Application;
import android.content.Context;

import com.kp.combine.sdk.KPCombine;

public class MyApp extends Application {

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

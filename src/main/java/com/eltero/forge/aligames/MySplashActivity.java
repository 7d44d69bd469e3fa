/*
 * Splash screen built on KPCombineSplashActivity that paints a black background and, when the
 * splash ends, opens MainActivity and closes itself.
 */
package com.eltero.forge.aligames;

import android.content.Intent;
import android.graphics.Color;

import com.kp.combine.sdk.KPCombineSplashActivity;

public class MySplashActivity extends KPCombineSplashActivity {


    @Override
    
    public void onSplashEnd() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}

/*
 * Host activity for the bridge tests. On create it registers itself as
 * UnityPlayer.currentActivity, hands itself to KPCombine and requests privacy consent, recording
 * the status of the answer. Every later lifecycle callback, activity result and permission result
 * is passed on to KPCombine after the framework's own handling.
 */
package com.eltero.unity.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.combine.sdk.KPCombine;
import com.unity3d.player.UnityPlayer;

/**
 * Stands for Unity's player activity (the host's part): it becomes UnityPlayer.currentActivity,
 * asks the privacy consent the SDK needs before init, and forwards its lifecycle to KPCombine as
 * the demo's MainActivity does.
 */
public class UnityHostActivity extends Activity {
    /**
     * -1 until the privacy callback answers; the bridge test expects 1 after consent.
     */
    public int privacyStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so that anything that reads UnityPlayer.currentActivity during the KPCombine
        // calls below already finds this activity.
        UnityPlayer.currentActivity = this;
        KPCombine.onCreate(this);
        // Consent is requested right after KPCombine.onCreate, and the start helper then taps the
        // 同意 button in the dialog this shows.
        KPCombine.privacy(this, new KPCombinePrivacyCallback() {
            @Override
            public void privacyCallback(KPCombinePrivacyResponse response) {
                privacyStatus = response.getStatus();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        KPCombine.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KPCombine.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KPCombine.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KPCombine.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KPCombine.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets results of activities that the SDK started, such as the feedback page,
        // reach KPCombine.
        KPCombine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KPCombine.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bridge also receives the request code, after KPCombine has handled the result.
        KPSDKHelper.checkSdkPermission(requestCode);
    }
}

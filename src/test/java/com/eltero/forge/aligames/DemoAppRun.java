/*
 * Drives the demo app through a scripted session and prints what happens instead of asserting. For
 * each tap text it settles pending work and switches to MainActivity once the splash has launched
 * it. It then prints any new toast and any changed screen texts, and performs the tap. shown keeps
 * the last printed screen so that only changes are printed. Exit is blocked during the run, so an
 * exit surfaces as a SecurityException that ends the session, and exit is allowed again after the
 * test.
 */
package com.eltero.forge.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kptest.SdkTestEnv;

/**
 * The demo app's start (README): launches MyApp and MySplashActivity as a user would, with the
 * server stand-in running and the setting pointed at it, then taps the texts given in the system
 * property "taps" (comma separated: dialog buttons, grid tiles, or 返回键 for the back key) and
 * prints what the user sees after each.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoAppRun {
    /**
     * The screen texts printed last; each show call compares against this list.
     */
    private List<String> shown = new ArrayList<>();

    @After
    public void end() {
        SdkTestEnv.allowExit();
    }

    @Test
    public void run() throws Exception {
        SdkTestEnv.server();
        SdkTestEnv.blockExit();
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // Without the property the session is a single 同意 tap; for example taps=同意,登录 runs two
        // rounds.
        for (String tap : System.getProperty("taps", "同意").split(",")) {
            SdkTestEnv.settle();
            activity = follow(activity);
            show(activity);
            System.out.println(">>> tap " + tap);
            try {
                // Only the key-up event is sent for the back key.
                if (tap.equals("返回键")) {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (SdkTestEnv.viewWithText(activity, tap) != null) {
                    SdkTestEnv.tap(activity, tap);
                } else {
                    SdkTestEnv.tapTile(activity, tap);
                }
                SdkTestEnv.settle();
            } catch (SecurityException e) {
                System.out.println(">>> KPCombine.exitApp: the app ends here");
                return;
            }
        }
        // One more follow picks up a MainActivity that the last tap may have launched.
        show(follow(activity));
    }

    private Activity follow(Activity activity) {
        // getNextStartedActivity consumes the queued intent, so each launch is followed once; an
        // intent for any other activity is ignored and the current activity is kept.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The grid is used only after SDK init has finished, so taps do not race the init.
            SdkTestEnv.waitFor(() -> KPCombineAppData.getInstance().isSDKInit);
            SdkTestEnv.settle();
            System.out.println(">>> MainActivity, grid: " + shadowOf(activity).getContentView().isShown());
        }
        return activity;
    }

    private void show(Activity activity) {
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println(">>> toast: " + ShadowToast.getTextOfLatestToast());
            // Resetting keeps the same toast from being printed again on the next round.
            ShadowToast.reset();
        }
        List<String> now = SdkTestEnv.screenTexts(activity);
        if (!now.equals(shown)) {
            System.out.println(">>> screen: " + now);
            shown = now;
        }
    }
}

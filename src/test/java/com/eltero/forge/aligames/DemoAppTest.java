package com.eltero.forge.aligames;

import static kptest.SdkTestEnv.shows;
import static kptest.SdkTestEnv.tap;
import static kptest.SdkTestEnv.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kp.combine.sdk.model.KPCombineAppData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import kptest.SdkTestEnv;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    @After
    public void reset() throws Exception {
        SdkTestEnv.resetSingletons();
    }

    private MainActivity start() throws Exception {
        SdkTestEnv.server();
        ShadowLog.stream = System.out;
        Activity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        assertTrue(waitFor(() -> shows(splash, "同意")));
        tap(splash, "同意");
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(waitFor(() -> KPCombineAppData.getInstance().isSDKInit));
        return main;
    }

    @Test
    public void agreeingToPrivacyOpensTheGridAndInitsTheSdk() throws Exception {
        MainActivity main = start();
        assertTrue(shows(main, "登录"));
    }
}

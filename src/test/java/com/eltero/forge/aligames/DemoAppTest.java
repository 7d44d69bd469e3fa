/*
 * Checks the demo app's tiles end to end under Robolectric. Each test starts at the splash screen
 * or the main grid, taps dialog buttons or tiles, and asserts on MainActivity's log lines, toasts
 * and screen texts. It also checks the data recorded by the channel SDK and by the server: users,
 * roles, orders and records. The helpers build on each other: splash waits for the consent dialog,
 * start returns a running MainActivity, and loggedIn adds a completed login. After every test the
 * exit block, the pay switch and the singletons are reset, so no state carries over.
 */
package com.eltero.forge.aligames;

import static kptest.SdkTestEnv.logged;
import static kptest.SdkTestEnv.settle;
import static kptest.SdkTestEnv.shows;
import static kptest.SdkTestEnv.tap;
import static kptest.SdkTestEnv.tapTile;
import static kptest.SdkTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.kp.combine.jiuyou.JiuyouAdapter;
import com.kp.combine.sdk.model.KPCombineAppData;

import cn.uc.gamesdk.UCGameSdk;

import garravan.CombineSdkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kptest.SdkTestEnv;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {
    /**
     * The log tag that MainActivity writes under; logged searches this tag.
     */
    private static final String TAG = "MainActivity";

    @After
    public void reset() throws Exception {
        SdkTestEnv.allowExit();
        // Payment fails by default, and the pay test that turns success on relies on this reset.
        UCGameSdk.defaultSdk().setPaySucceeds(false);
        SdkTestEnv.resetSingletons();
    }

    private Activity splash() throws Exception {
        SdkTestEnv.server();
        Activity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // waitFor returns false on timeout instead of throwing, hence the assertTrue around it.
        assertTrue(waitFor(() -> shows(splash, "同意")));
        return splash;
    }

    private MainActivity start() throws Exception {
        return SdkTestEnv.startDemo();
    }

    private MainActivity loggedIn() throws Exception {
        MainActivity main = start();
        tapTile(main, "登录");
        // Login completes asynchronously, so the test waits for the log line that allows play.
        assertTrue(waitFor(() -> logged(TAG, "用户可以进入游戏")));
        return main;
    }

    @Test
    public void agreeingToPrivacyOpensTheGridAndInitsTheSdk() throws Exception {
        MainActivity main = start();
        // Only the start of the init JSON is matched, which covers the message and status 1.
        assertTrue(logged(TAG, "init result = {\"msg\":\"初始化成功了\",\"status\":1"));
        assertTrue(KPCombineAppData.getInstance().isSDKInit);
        assertTrue(main.findViewById(com.eltero.forge.aligames.R.id.gridview).isShown());
    }

    @Test
    public void denyingPrivacyAsksAgainAndContinuing() throws Exception {
        Activity splash = splash();
        tap(splash, "不同意");
        // After a denial the splash asks again, and the 同意并继续 button leads on to the main screen.
        assertTrue(shows(splash, "您需要同意用户协议和隐私政策才能继续游戏。"));
        tap(splash, "同意并继续");
        SdkTestEnv.demoMain(splash);
    }

    @Test
    public void denyingPrivacyTwiceExitsTheApp() throws Exception {
        Activity splash = splash();
        tap(splash, "不同意");
        // Exit is blocked only now, so the first denial runs normally and the exit tap throws.
        SdkTestEnv.blockExit();
        assertThrows(SecurityException.class, () -> tap(splash, "退出游戏"));
    }

    @Test
    public void logTilesPrintTheRealValues() throws Exception {
        MainActivity main = start();
        tapTile(main, "渠道配置信息");
        tapTile(main, "版本信息");
        tapTile(main, "是否登录");
        tapTile(main, "多语言获取");
        // The channel config log carries both the id 1000001 and the channel name Jiuyou.
        assertTrue(logged(TAG, "渠道配置信息") && logged(TAG, "1000001") && logged(TAG, "Jiuyou"));
        assertTrue(logged(TAG, "1.1.3"));
        assertTrue(logged(TAG, "SDK 是否登录：false"));
        assertTrue(logged(TAG, "多语言:zh-cn"));
    }

    @Test
    public void antiTipShowsTheRulesAndOkCallsBack() throws Exception {
        MainActivity main = start();
        tapTile(main, "防沉迷提示");
        assertTrue(shows(main, "1. 本游戏适合18周岁以上的用户。"));
        // No second rule line is shown, so the tip holds exactly one rule.
        assertFalse(shows(main, "2. "));
        tap(main, "OK");
        assertTrue(logged(TAG, "防沉迷提醒回调了"));
        assertFalse(shows(main, "本游戏适合18周岁以上的用户"));
    }

    @Test
    public void loginThroughTheChannelLogsTheUserInAndAllowsPlay() throws Exception {
        MainActivity main = start();
        tapTile(main, "登录+关闭");
        assertTrue(waitFor(() -> shows(main, "登录成功")));
        assertTrue(waitFor(() -> logged(TAG, "用户可以进入游戏")));
        assertTrue(logged(TAG, "login result = {\"userModel\""));
        // The uid from the app data is also the key of the server's user map, which ties the
        // client login to the server record.
        String uid = KPCombineAppData.getInstance().userModel.uid;
        assertTrue(SdkTestEnv.server.users.get(uid).openId.startsWith("151:uc"));
        assertTrue(logged(TAG, "uid = " + uid));
        assertTrue(KPCombineAppData.getInstance().isLogin);
    }

    @Test
    public void logoutReportsAndTheDemoLogsInAgain() throws Exception {
        MainActivity main = loggedIn();
        // Clearing the log makes the wait below succeed only on the login that follows logout, not
        // on the first one.
        ShadowLog.clear();
        tapTile(main, "退出账号");
        assertTrue(waitFor(() -> logged(TAG, "SDK 登出了")));
        assertTrue(logged(TAG, "logout result = {\"msg\":\"登出了\",\"status\":1"));
        assertTrue(waitFor(() -> logged(TAG, "用户可以进入游戏")));
    }

    @Test
    public void roleInfoReachesTheServerAndTheChannel() throws Exception {
        MainActivity main = loggedIn();
        tapTile(main, "角色信息");
        assertTrue(waitFor(() -> logged(TAG, "角色信息发送成功")));
        assertEquals("角色信息发送成功", ShadowToast.getTextOfLatestToast());
        // The newest role is at the end of the server's list.
        JSONObject role = SdkTestEnv.server.roles.get(SdkTestEnv.server.roles.size() - 1);
        assertEquals("10001", role.getString("roleId"));
        assertEquals("10001", UCGameSdk.defaultSdk().roleData.get("roleId"));
    }

    @Test
    public void payFailsWhileTheOrderIsUnpaidAndSucceedsOncePaid() throws Exception {
        MainActivity main = loggedIn();
        // The count is taken first because even a failed payment creates one order.
        int orders = SdkTestEnv.server.orders.size();
        tapTile(main, "支付6");
        assertTrue(waitFor(() -> logged(TAG, "支付失败")));
        // 10013 is the status seen while the order stays unpaid.
        assertTrue(logged(TAG, "\"status\":10013"));
        assertEquals(orders + 1, SdkTestEnv.server.orders.size());

        UCGameSdk.defaultSdk().setPaySucceeds(true);
        tapTile(main, "支付328");
        assertTrue(waitFor(() -> logged(TAG, "支付成功")));
        assertEquals("支付成功11", ShadowToast.getTextOfLatestToast());
        assertTrue(logged(TAG, "response.productId = game_product_328"));
        boolean paid328 = SdkTestEnv.server.orders.values().stream()
                .anyMatch(o -> o.state == 1 && o.totalFee == 32800);
        assertTrue(paid328);
    }

    @Test
    public void productQueryLogsThePriceFields() throws Exception {
        MainActivity main = loggedIn();
        tapTile(main, "查询商品信息");
        assertTrue(waitFor(() -> logged(TAG, "商品信息返回 size = :1")));
        assertTrue(logged(TAG, "商品信息formatterPrice:6元"));
        assertTrue(logged(TAG, "商品信息centPrice:600"));
    }

    @Test
    public void eventTilesReachTheAdapterEventMethod() throws Exception {
        MainActivity main = start();
        List<String> events = new ArrayList<>();
        // Replacing sdkBase with an anonymous adapter captures the events instead of sending them
        // to the channel.
        CombineSdkManager.getInstance().sdkBase = new JiuyouAdapter() {
            @Override
            public void event(String name, JSONObject attrs) {
                // optString yields an empty string for an absent key, so events without that
                // attribute record only their name.
                events.add(name + attrs.optString("自定义属性key"));
            }
        };
        tapTile(main, "统计-引导开始");
        tapTile(main, "统计-引导结束");
        tapTile(main, "统计-自定义");
        assertEquals(3, events.size());
        // Only the custom event carries the attribute, appended after reach_level_50.
        assertTrue(events.get(2).startsWith("reach_level_50"));
    }

    @Test
    public void rewardVideoGrantsTheRewardAndRecordsRevenue() throws Exception {
        MainActivity main = loggedIn();
        tapTile(main, "激励视频");
        assertTrue(waitFor(() -> logged(TAG, "下发奖励")));
        assertEquals("可以下发奖励", ShadowToast.getTextOfLatestToast());
        // Ad revenue is confirmed by a server record on the /ad/record/add path.
        assertTrue(waitFor(() -> SdkTestEnv.server.records.stream()
                .anyMatch(r -> r.optString("path").equals("/ad/record/add"))));
    }

    @Test
    public void backKeyExitsThroughTheChannel() throws Exception {
        MainActivity main = start();
        SdkTestEnv.blockExit();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The exit runs from posted work, so the exception comes out of settle rather than out of
        // dispatchKeyEvent.
        assertThrows(SecurityException.class, SdkTestEnv::settle);
    }
}

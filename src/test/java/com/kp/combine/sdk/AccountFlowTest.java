/*
 * Robolectric tests that start the demo activity, seed users straight into the in-memory
 * SdkServer, and drive the SDK's screens by view id and visible text. Every outcome is recorded in
 * one of three lists: login responses, anti-addiction statuses, and plain result statuses.
 * Assertions then compare whole sequences, so an extra or missing callback fails the test. The
 * helpers account, type, press, fillLogin and loginAs share one login path: seed a user, fill the
 * two fields, tick the privacy box, press login, then wait for the callback. Settings a test
 * changes are set at the start of that test, and singletons are reset after each one.
 */
package com.kp.combine.sdk;

import static kptest.SdkTestEnv.shows;
import static kptest.SdkTestEnv.tap;
import static kptest.SdkTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.ArrayList;
import java.util.List;

import com.kp.combine.sdk.mgr.KPHttpMgr;

import kpserver.SdkServer;
import kptest.SdkTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solsalin.PrefsUtil;

/** The SDK's own account, real-name, anti-addiction and age-gate screens, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * The demo activity returned by startDemo; every view lookup, tap and shows check goes through
     * it.
     */
    private Activity main;
    private SdkServer server;
    /**
     * Callbacks are appended in arrival order, so a test can assert exact sequences such as [21,
     * 22] rather than only the latest value.
     */
    private final List<KPCombineUserResponse> logins = new ArrayList<>();
    private final List<Integer> anti = new ArrayList<>();
    private final List<Integer> results = new ArrayList<>();

    /**
     * Keeps the whole response, so tests can read both its status and its userModel.
     */
    private final KPCombineLoginCallback loginCallback = new KPCombineLoginCallback() {
        @Override
        public void login(KPCombineUserResponse response) {
            logins.add(response);
        }
    };

    /**
     * Only the status is kept, and logout, switchAccount, logoutCallback and checkPaymentAble all
     * share this callback. The order of those calls inside a test therefore decides what the list
     * holds.
     */
    private final KPCombineBaseCallback resultCallback = new KPCombineBaseCallback() {
        @Override
        public void result(KPCombineResponse response) {
            results.add(response.getStatus());
        }
    };

    @Before
    public void start() throws Exception {
        main = SdkTestEnv.startDemo();
        server = SdkTestEnv.server();
        // The SDK's own anti-addiction runs for the default Android channel (KPCombineAppData.isUseAnti).
        KPCombineAppData.getInstance().adapterConfig.channel = "Android";
        // Registered once per test, so every anti-addiction status the SDK reports during the test
        // lands in anti.
        KPCombineSDK.anti(new KPCombineAntiCallback() {
            @Override
            public void antiCallback(KPCombineAntiResponse response) {
                anti.add(response.getStatus());
            }
        });
    }

    @After
    public void reset() throws Exception {
        SdkTestEnv.resetSingletons();
    }

    /**
     * Seeds a user directly into the server map, with no register request. The uid is 900000 plus
     * the current map size, so the first user in a test gets 900000 and the second 900001. openId
     * repeats the uid, type 20 matches the login type the SDK's own requests use, and age and
     * ageRange both take the argument.
     */
    private SdkServer.User account(String account, String password, int ageRange) {
        SdkServer.User user = new SdkServer.User();
        user.uid = String.valueOf(900000 + server.users.size());
        user.account = account;
        user.password = password;
        user.nickName = "Nick" + account;
        user.openId = user.uid;
        user.type = 20;
        user.ageRange = ageRange;
        user.age = ageRange;
        server.users.put(user.uid, user);
        return user;
    }

    /**
     * Resolves the view id by name at call time, so the field must be in the current layout. If it
     * is not, findViewById returns null and setText throws.
     */
    private void type(String id, String text) {
        EditText field = main.findViewById(KPResourceUtil.getId(main, id));
        field.setText(text);
    }

    private void press(String id) {
        SdkTestEnv.press(main, id);
    }

    /**
     * The login page and the register page both use these two field ids, which is why the register
     * test reuses this helper.
     */
    private void fillLogin(String account, String password) {
        type("id_account_name_tx", account);
        type("id_account_psd_tx", password);
    }

    @Test
    public void ownAccountLoginPageLogsInAndSavesTheAccount() {
        account("player01", "secret01", 18);
        KPCombineSDK.login(loginCallback);
        // With no saved user, the login page is already showing when login returns, so no wait is
        // needed.
        assertTrue(shows(main, "账号登录"));
        fillLogin("player01", "secret01");
        // Ticks the privacy box. Without it the login button only shows the privacy message, as
        // the bad-input test checks.
        press("kp_combine_box_layout");
        press("id_account_login_btn");
        assertTrue(waitFor(() -> logins.size() == 1));
        assertEquals(1, logins.get(0).getStatus());
        assertEquals("player01", logins.get(0).userModel.account);
        assertTrue(shows(main, "Nickplayer01 登录成功"));
        // The saved account list must name the account, but the password may appear in neither
        // saved preference.
        String saved = PrefsUtil.getPrefString(main, "SharedPreferences_Account_psd_User_Model", "");
        assertTrue(saved.contains("player01"));
        assertFalse(saved.contains("secret01") || PrefsUtil.getPrefString(main, "SharedPreferences_User_Model", "").contains("secret01"));

        account("player14", "secret14", 18);
        KPCombineSDK.logout(resultCallback);
        // The flag is cleared by hand before each repeated login call, as every test here does, so
        // the SDK handles the new call.
        KPCombineAppData.getInstance().isLoginUIShow = false;
        KPCombineSDK.login(loginCallback);
        // After logout the password field starts empty, even though player01 is saved.
        assertEquals("", ((EditText) main.findViewById(KPResourceUtil.getId(main, "id_account_psd_tx"))).getText().toString());
        fillLogin("player14", "secret14");
        press("kp_combine_box_layout");
        press("id_account_login_btn");
        assertTrue(waitFor(() -> logins.size() == 2));
        saved = PrefsUtil.getPrefString(main, "SharedPreferences_Account_psd_User_Model", "");
        // The second account is added to the saved list beside the first one rather than replacing
        // it.
        assertTrue(saved.contains("player01") && saved.contains("player14"));
    }

    @Test
    public void loginPageRefusesBadInputWithItsOwnMessages() {
        account("player02", "secret02", 18);
        KPCombineSDK.login(loginCallback);
        press("id_account_login_btn");
        assertTrue(shows(main, "账号不能为空"));
        fillLogin("ab", "secret02");
        press("id_account_login_btn");
        assertTrue(shows(main, "账号长度为4-50位"));
        fillLogin("player02", "123");
        press("id_account_login_btn");
        assertTrue(shows(main, "密码长度为6-30位"));
        fillLogin("玩家玩家", "secret02");
        press("id_account_login_btn");
        assertTrue(shows(main, "账号只能包含字母、数字和_@.-"));
        fillLogin("player02", "secret02");
        press("id_account_login_btn");
        // The input is now valid but the privacy box is still unticked, so no request is sent yet.
        assertTrue(shows(main, "请先同意隐私政策"));
        press("kp_combine_box_layout");
        fillLogin("player02", "wrongpass");
        press("id_account_login_btn");
        // Only after ticking does the request reach the server, which refuses the wrong password
        // without firing the login callback.
        assertTrue(waitFor(() -> shows(main, "账号或密码错误")));
        assertTrue(logins.isEmpty());
    }

    @Test
    public void closingTheLoginPageReportsCancel() {
        // The response is read without waiting, so the close button reports status 3
        // synchronously.
        KPCombineSDK.login(true, loginCallback);
        press("id_phone_close_img");
        assertEquals(3, logins.get(0).getStatus());
        assertFalse(shows(main, "账号登录"));
    }

    @Test
    public void registerPageMakesTheAccountAndLogsIn() {
        KPCombineSDK.login(loginCallback);
        // The same id opens the register page from the login page and then submits the
        // registration.
        press("id_account_register_btn");
        assertTrue(shows(main, "注册账号"));
        fillLogin("newbie01", "secret03");
        press("kp_combine_box_layout");
        press("id_account_register_btn");
        assertTrue(waitFor(() -> logins.size() == 1));
        assertEquals(1, logins.get(0).getStatus());
        assertEquals("newbie01", server.userByAccount("newbie01").account);
        // After registering, the real-name panel appears, found by its name field.
        assertTrue(waitFor(() -> main.findViewById(KPResourceUtil.getId(main, "id_identify_name_tx")) != null));
    }

    @Test
    public void savedUserLogsInByTokenUntilLogoutShowsThePageAgain() throws Exception {
        account("player04", "secret04", 18);
        KPCombineSDK.login(loginCallback);
        fillLogin("player04", "secret04");
        press("kp_combine_box_layout");
        press("id_account_login_btn");
        assertTrue(waitFor(() -> logins.size() == 1));

        KPCombineAppData.getInstance().isLoginUIShow = false;
        KPCombineSDK.login(loginCallback);
        // With a saved user, the second login completes by token without showing the page.
        assertTrue(waitFor(() -> logins.size() == 2));
        assertFalse(shows(main, "账号登录"));

        KPCombineSDK.logout(resultCallback);
        // Logout reports status 1 once, and the next login shows the page again instead of using
        // the token.
        assertEquals(List.of(1), results);
        KPCombineAppData.getInstance().isLoginUIShow = false;
        KPCombineSDK.login(loginCallback);
        assertTrue(shows(main, "账号登录"));

        KPCombineSDK.switchAccount(resultCallback);
        assertEquals(List.of(1, 1), results);
    }

    @Test
    public void deleteUserResultForgetsTheSavedUser() {
        account("player13", "secret13", 18);
        loginAs("player13", "secret13");
        String uid = KPCombineAppData.getInstance().userModel.uid;
        assertTrue(KPCombineAppData.getInstance().userHistoryList.stream().anyMatch(u -> uid.equals(u.uid)));
        KPCombine.deleteUserResult();
        // Gives the SDK 300 ms of idle time, so the work started by deleteUserResult runs before
        // the checks.
        SdkTestEnv.idle(300);
        assertFalse(KPCombineAppData.getInstance().userHistoryList.stream().anyMatch(u -> uid.equals(u.uid)));
        assertFalse(PrefsUtil.getPrefString(main, "SharedPreferences_User_Model", "").contains(uid));
    }

    @Test
    public void aFailedTokenLoginShowsThePage() {
        account("player05", "secret05", 18);
        KPCombineSDK.login(loginCallback);
        fillLogin("player05", "secret05");
        press("kp_combine_box_layout");
        press("id_account_login_btn");
        assertTrue(waitFor(() -> logins.size() == 1));
        // Dropping every server token makes the saved-token login fail, which falls back to the
        // login page with no second callback.
        server.tokens.clear();
        KPCombineAppData.getInstance().isLoginUIShow = false;
        KPCombineSDK.login(loginCallback);
        assertTrue(waitFor(() -> shows(main, "账号登录")));
        assertEquals(1, logins.size());
    }

    /**
     * Waits for any login at all, so a caller that logs in twice must clear logins first, as the
     * anti test does.
     */
    private void loginAs(String account, String password) {
        KPCombineSDK.login(loginCallback);
        fillLogin(account, password);
        press("kp_combine_box_layout");
        press("id_account_login_btn");
        assertTrue(waitFor(() -> !logins.isEmpty()));
    }

    @Test
    public void realNamePanelChecksInputThenVerifiesWithTheServer() {
        // A user seeded with ageRange -1 is sent to the real-name panel, whose button reads "OK",
        // right after login.
        SdkServer.User user = account("player06", "secret06", -1);
        loginAs("player06", "secret06");
        assertTrue(waitFor(() -> shows(main, "OK")));
        type("id_identify_name_tx", "Zhang");
        type("id_identify_id_tx", SdkTestEnv.idNumber(30));
        press("id_ok");
        // A Latin-letter name is refused before any request, together with an id that idNumber(30)
        // produces.
        assertTrue(shows(main, "请输入合法的姓名"));
        type("id_identify_name_tx", "张三");
        type("id_identify_id_tx", "110105199001010000");
        press("id_ok");
        assertTrue(shows(main, "请输入合法的身份证号码"));
        // A malformed id number is also refused locally, so the server's ageRange stays -1.
        assertEquals(-1, user.ageRange);

        type("id_identify_id_tx", SdkTestEnv.idNumber(30));
        press("id_ok");
        assertTrue(waitFor(() -> shows(main, "实名认证成功")));
        // A verified id makes the server set ageRange to 18.
        assertEquals(18, user.ageRange);
        tap(main, "确定");
        // Confirming the success dialog removes the panel from the layout.
        assertNull(main.findViewById(KPResourceUtil.getId(main, "id_identify_name_tx")));
    }

    @Test
    public void leavingRealNameAsksThenLogsOut() {
        account("player07", "secret07", 18);
        loginAs("player07", "secret07");
        KPCombineSDK.logoutCallback(resultCallback);
        KPCombine.realName();
        // The back arrow asks for confirmation first. Cancel keeps the panel, while confirm logs
        // out through the logoutCallback with status 1 and clears isLogin.
        press("id_realname_back");
        assertTrue(shows(main, "根据国家相关规定，游戏用户需进行实名认证"));
        tap(main, "取消");
        assertTrue(main.findViewById(KPResourceUtil.getId(main, "id_identify_name_tx")).isShown());
        press("id_realname_back");
        tap(main, "确定");
        assertEquals(List.of(1), results);
        assertFalse(KPCombineAppData.getInstance().isLogin);
    }

    @Test
    public void minorSeesTheTimeLeftThenTheLimitWhenItRunsOut() {
        // The age limit is set below the user's 16, so the user may play but falls under minor
        // time limits.
        KPCombineAppData.getInstance().ageLimit = 8;
        SdkServer.User user = account("player08", "secret08", 16);
        // This leaves 90 seconds of daily time, which the notice shows as 2 minutes. The SDK then
        // reports anti status 21.
        user.playedSeconds = server.minorDailySeconds - 90;
        loginAs("player08", "secret08");
        assertTrue(waitFor(() -> shows(main, "今日游戏时间还剩余2分钟")));
        assertEquals(List.of(21), anti);
        tap(main, "我知道了");

        user.playedSeconds = server.minorDailySeconds;
        // The quota is used up, then the clock advances 121 seconds, just past the 2 minutes
        // announced. The next check shows the refusal and reports 22.
        SdkTestEnv.idle(121000);
        assertTrue(waitFor(() -> shows(main, "其他时间段本游戏将无法为未成年人用户提供游戏服务")));
        tap(main, "我知道了");
        assertEquals(List.of(21, 22), anti);
    }

    @Test
    public void antiRefusalsReportPayLimitAgeAndSwitchAccount() {
        KPCombineAppData.getInstance().ageLimit = 8;
        SdkServer.User user = account("player09", "secret09", 16);
        loginAs("player09", "secret09");
        assertTrue(waitFor(() -> shows(main, "今日游戏时间还剩余")));
        tap(main, "我知道了");
        // Orders game_product_328 straight through the HTTP manager. For this minor it brings up
        // the single-payment-over-100-yuan refusal, and anti gets 23.
        KPHttpMgr.getInstance().orderRequest(new java.util.HashMap<>(java.util.Map.of("productId", "game_product_328")), null);
        assertTrue(waitFor(() -> shows(main, "单次充值金额不得超过100元人民币")));
        tap(main, "我知道了");
        assertTrue(anti.contains(23));

        // Raising the limit to 18 above the user's 16 makes the next login show the under-18
        // refusal, reported as 25.
        KPCombineAppData.getInstance().ageLimit = 18;
        KPCombineAppData.getInstance().isLoginUIShow = false;
        KPCombineSDK.logout();
        // loginAs waits for a non-empty list, so the earlier login response is cleared first.
        logins.clear();
        loginAs("player09", "secret09");
        assertTrue(waitFor(() -> shows(main, "本游戏不为未满18周岁的用户提供游戏服务")));
        tap(main, "我知道了");
        assertTrue(anti.contains(25));

        user.playedSeconds = server.minorDailySeconds;
        KPCombineAppData.getInstance().ageLimit = 8;
        KPCombineSDK.logoutCallback(resultCallback);
        // With the quota used up, a direct time check shows a dialog whose "switch account" button
        // logs out through logoutCallback, giving status 1.
        garravan.AntiAddictionMgr.getInstance().checkTimeLimit();
        assertTrue(waitFor(() -> shows(main, "切换账号")));
        tap(main, "切换账号");
        assertEquals(List.of(1), results);
    }

    @Test
    public void japanAgeGateStoresTheChosenAge() {
        account("player10", "secret10", 18);
        loginAs("player10", "secret10");
        KPCombine.checkPaymentAble(LanviLorRegionType.JP, resultCallback);
        assertTrue(shows(main, "年龄确认"));
        android.widget.ListView list = main.findViewById(KPResourceUtil.getId(main, "id_anti_jp_age_list"));
        // Clicks the second row of the age list, which opens a confirmation. Cancel goes back to
        // the list, and confirm reports 1 and stores payAgeRange 16 for this row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        SdkTestEnv.idle(50);
        assertTrue(shows(main, "请确认您的年龄："));
        tap(main, "取消");
        assertTrue(shows(main, "年龄确认"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        SdkTestEnv.idle(50);
        tap(main, "确定");
        assertEquals(List.of(1), results);
        assertEquals(16L, KPCombineAppData.getInstance().payAgeRange);

        // Once an age is stored, a second JP check and a CN check both report 1 at once, without
        // showing the gate.
        KPCombine.checkPaymentAble(LanviLorRegionType.JP, resultCallback);
        assertEquals(List.of(1, 1), results);
        KPCombine.checkPaymentAble(LanviLorRegionType.CN, resultCallback);
        assertEquals(List.of(1, 1, 1), results);
    }

    @Test
    public void closingTheJapanAgeGateReportsZero() {
        account("player11", "secret11", 18);
        loginAs("player11", "secret11");
        KPCombine.checkPaymentAble(LanviLorRegionType.JP, resultCallback);
        // Closing the gate without choosing reports 0.
        press("id_close_img");
        assertEquals(List.of(0), results);
    }

    @Test
    public void aBlockedAccountSeesTheNoticeAndTheChannelHearsOfIt() {
        SdkServer.User user = account("player12", "secret12", 18);
        // Blocks the user until one hour from now, counted in epoch seconds.
        server.block(user.uid, System.currentTimeMillis() / 1000L + 3600);
        KPCombineSDK.login(loginCallback);
        fillLogin("player12", "secret12");
        press("kp_combine_box_layout");
        press("id_account_login_btn");
        assertTrue(waitFor(() -> shows(main, "您的账号已被封禁")));
        // The notice includes the blocked uid, and dismissing it leaves no login callback.
        assertTrue(shows(main, "UID: " + user.uid));
        tap(main, "确定");
        assertFalse(shows(main, "您的账号已被封禁"));
        assertTrue(logins.isEmpty());

        java.util.concurrent.atomic.AtomicBoolean blocked = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.Map<String, Object> access = new java.util.HashMap<>(java.util.Map.of("account", "player12", "password", "secret12"));
        // The same blocked credentials sent through the raw login request reach the listener's
        // onBlock and show the same notice.
        KPCombineSDK.httpLoginRequest(com.kp.combine.sdk.constant.LanviLorRequestType.Login,
                com.kp.base.sdk.model.res.KPCombineUserResModel.class,
                new java.util.HashMap<>(java.util.Map.of("type", 20, "accessInfo", access)),
                new com.kp.combine.sdk.http.util.KPCombineHttpListener() {
                    @Override
                    public void onBlock() {
                        blocked.set(true);
                    }

                    @Override
                    public void onFinish(Object result) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        assertTrue(waitFor(() -> shows(main, "您的账号已被封禁")));
        tap(main, "确定");
        assertTrue(blocked.get());
    }
}

/*
 * Robolectric tests of SDK calls outside login: account deletion, the feedback and user-centre
 * pages, the web overlay, dialogs, tips, loading and toasts, sensitive words, permissions and
 * language. Each test starts the demo activity and drives the SDK's public KPCombine and
 * KPCombineSDK calls. It checks either the visible text or the statuses collected in results.
 * Where a test needs a session, login goes through the demo's own login tile and waits for the
 * demo's log line. Singletons are reset after every test.
 */
package com.kp.combine.sdk;

import static kptest.SdkTestEnv.logged;
import static kptest.SdkTestEnv.shows;
import static kptest.SdkTestEnv.tap;
import static kptest.SdkTestEnv.tapTile;
import static kptest.SdkTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineFeedbackCallback;
import com.kp.base.sdk.callback.KPCombineSensitiveCallback;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPPermissionModel;
import com.kp.base.sdk.response.KPCombineFeedbackResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineSensitiveResponse;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.KPCombineFeedbackActivity;
import com.kp.combine.sdk.ui.widget.KPCombineToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kptest.SdkTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account deletion, web pages, dialogs, sensitive words, permissions and language, from their public calls. */
@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {
    private Activity main;
    /**
     * Holds the status of every base callback in arrival order.
     */
    private final List<Object> results = new ArrayList<>();
    private final KPCombineBaseCallback resultCallback = new KPCombineBaseCallback() {
        @Override
        public void result(KPCombineResponse response) {
            results.add(response.getStatus());
        }
    };

    @Before
    public void start() throws Exception {
        main = SdkTestEnv.startDemo();
    }

    @After
    public void reset() throws Exception {
        SdkTestEnv.resetSingletons();
    }

    /**
     * Uses the demo's own login button, then waits for the log line that MainActivity writes once
     * the user may enter the game.
     */
    private void login() {
        tapTile(main, "登录");
        assertTrue(waitFor(() -> logged("MainActivity", "用户可以进入游戏")));
    }

    private void press(String id) {
        SdkTestEnv.press(main, id);
    }

    private static KPCombineRoleModel role() {
        KPCombineRoleModel role = new KPCombineRoleModel();
        role.setRoleId("10001");
        role.setServerId("8888");
        role.setRoleName("大树");
        return role;
    }

    @Test
    public void deleteAccountNeedsLoginThenBothDialogsAndTheTick() throws Exception {
        // Without a session, the request is refused at once with status 0.
        KPCombine.deleteUser(role(), true, resultCallback);
        assertEquals(List.of(0), results);

        login();
        String uid = KPCombineAppData.getInstance().userModel.uid;
        KPCombine.deleteUser(role(), true, resultCallback);
        assertTrue(shows(main, "您将要注销角色：大树"));
        // Pressing OK straight away does not move on. It only opens the second dialog after 16
        // seconds of idle time.
        press("id_ok");
        assertFalse(shows(main, "我已阅读并同意注销"));
        SdkTestEnv.idle(16000);
        press("id_ok");
        assertTrue(shows(main, "我已阅读并同意注销"));
        press("id_ok");
        // The second dialog refuses to submit until the agreement box is ticked.
        assertTrue(shows(main, "请先勾选同意注销"));
        press("id_delete_box");
        press("id_ok");
        assertTrue(waitFor(() -> shows(main, "账号注销申请已提交")));
        tap(main, "确定");
        assertEquals(List.of(0, 1), results);
        // Submitting reports 1 and marks the server's user as deleted.
        assertTrue(SdkTestEnv.server().users.get(uid).deleted);
    }

    @Test
    public void feedbackPageOpensOnTheConfiguredUrlAndItsLogoutEndsTheSession() throws Exception {
        login();
        // Registers the logout callback before opening the page, since the page's logout result is
        // delivered through it.
        KPCombineSDK.logoutCallback(resultCallback);
        KPCombine.feedback();
        // Feedback starts an activity for a result, so the page is built by hand from the same
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        KPCombineFeedbackActivity page = Robolectric.buildActivity(KPCombineFeedbackActivity.class, intent).setup().get();
        assertTrue(shows(page, "客服中心"));
        WebView web = page.findViewById(KPResourceUtil.getId(page, "kp_combine_id_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the language, app id and uid as query parameters and ends with
        // isSdk=1.
        assertTrue(url.startsWith(SdkTestEnv.server().baseUrl + "/web/kefu.html?lang=zh-cn&appId=1000001&uid="));
        assertTrue(url.endsWith("isSdk=1"));

        // A logout message from the page's JavaScript finishes the page. Its result is then handed
        // back to main by hand, which ends the session with status 1.
        page.jsCallAndroid("{\"method\":\"logout\"}");
        assertTrue(page.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(List.of(1), results);
    }

    @Test
    public void userCenterOpensForTheDefaultChannelOnly() {
        KPCombine.userCenter();
        // On the default channel nothing is started. Only after the channel is set to None does
        // the user-centre page open.
        assertNull(shadowOf(main).getNextStartedActivity());
        KPCombineAppData.getInstance().channel = com.kp.base.sdk.constant.LanviLorChannelType.None;
        KPCombine.userCenter();
        Intent intent = shadowOf(main).getNextStartedActivity();
        KPCombineFeedbackActivity page = Robolectric.buildActivity(KPCombineFeedbackActivity.class, intent).setup().get();
        assertTrue(shows(page, "用户中心"));
    }

    @Test
    public void feedbackNoticeCallbackGetsTheUnreadCount() throws Exception {
        List<Integer> counts = new ArrayList<>();
        KPCombine.feedbackNoticeCallback(new KPCombineFeedbackCallback() {
            @Override
            public void result(KPCombineFeedbackResponse response) {
                counts.add(response.count);
            }
        });
        login();
        // Waits for the SDK's log line before changing the unread count, so that count is what the
        // next notice request returns.
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("反馈-live"))));
        SdkTestEnv.server().users.get(KPCombineAppData.getInstance().userModel.uid).unreadReplies = 2;
        tapTile(main, "退出账号");
        assertTrue(waitFor(() -> !counts.isEmpty()));
        // Tapping the demo's logout tile makes the notice callback report the 2 unread replies,
        // exactly once.
        assertEquals(List.of(2), counts);
    }

    @Test
    public void webOverlayShowsAndCloses() {
        KPCombine.goWebView("http://127.0.0.1/page.html");
        WebView web = main.findViewById(KPResourceUtil.getId(main, "id_webview"));
        assertTrue(web.isShown());
        // The overlay adds a query string to the given URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/page.html?"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://127.0.0.1/page.html", null);
        // The proxy returns true for every method, so the request counts as the main frame. A call
        // to any non-boolean method would throw a ClassCastException.
        client.onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> true), null);
        client.onPageFinished(web, "http://127.0.0.1/page.html");
        // An error between page start and page finish leaves the error message showing after load.
        assertTrue(main.findViewById(KPResourceUtil.getId(main, "id_webview_msg")).isShown());
        press("id_webview_close_img");
        assertNull(main.findViewById(KPResourceUtil.getId(main, "id_webview")));
    }

    @Test
    public void dialogsTipsLoadingAndBannerReachTheirListeners() {
        List<String> heard = new ArrayList<>();
        KPDialogListener listener = new KPDialogListener() {
            @Override
            public void ok() {
                heard.add("ok");
            }

            @Override
            public void cancel() {
                heard.add("cancel");
            }

            @Override
            public void close() {
                heard.add("close");
            }
        };
        KPCombine.showDialog("标题一", "内容一", "好的", listener);
        assertTrue(shows(main, "内容一"));
        tap(main, "好的");
        KPCombine.showDialog("标题二", "内容二", "好的", "不要", listener);
        tap(main, "不要");
        KPCombine.showDialog(1, "标题三", "内容三", "好的", "不要", listener);
        press("id_close_btn");
        assertEquals(List.of("ok", "cancel", "close"), heard);
        KPCombine.showDialog(2, "标题四", "内容四", "好的四", listener);
        // An anonymous KPDialogListener with no overrides compiles only because none of its
        // methods are abstract, so its buttons simply close the dialog.
        KPCombine.showDialog(3, "标题五", "内容五", "好的五", new KPDialogListener() {
        });
        // Dialogs stack. Tapping the fourth one's button closes only that dialog and leaves the
        // fifth on screen.
        tap(main, "好的四");
        assertEquals(List.of("ok", "cancel", "close", "ok"), heard);
        assertFalse(shows(main, "内容四"));
        assertTrue(shows(main, "内容五"));
        tap(main, "好的五");

        // The tip reports status 1 when its button is tapped.
        KPCombine.showTip("提示标题", "提示内容", "知道了", resultCallback);
        assertTrue(shows(main, "提示内容"));
        tap(main, "知道了");
        assertEquals(List.of(1), results);
        assertFalse(shows(main, "提示内容"));

        KPCombine.showLoading();
        // The progress bar is checked only after 2 seconds of idle time, and only after 100 ms for
        // its removal after hideLoading.
        SdkTestEnv.idle(2000);
        assertTrue(main.findViewById(KPResourceUtil.getId(main, "id_loading_progressBar")).isShown());
        KPCombine.hideLoading();
        SdkTestEnv.idle(100);
        assertNull(main.findViewById(KPResourceUtil.getId(main, "id_loading_progressBar")));

        KPCombineToast.show(main, "横幅消息");
        assertTrue(shows(main, "横幅消息"));
        KPCombineToast.show(main, "横幅二");
        // A second toast shows beside the first rather than replacing it. Both are gone after 3.5
        // seconds.
        assertTrue(shows(main, "横幅消息") && shows(main, "横幅二"));
        SdkTestEnv.idle(3500);
        assertFalse(shows(main, "横幅消息"));
    }

    @Test
    public void sensitiveWordsAreMaskedLocallyAndOnTheServer() throws Exception {
        // The local word list loads in the background, so the first check is polled until it
        // reports a match.
        assertTrue(waitFor(() -> KPCombine.sensitiveWordCheck("别赌博")));
        // Each two-character word in these samples is replaced by two asterisks, and the text
        // around it is kept.
        assertEquals("别**", KPCombine.sensitiveWord("别赌博"));
        assertEquals("这里有**", KPCombine.sensitiveWord("这里有色情"));
        assertFalse(KPCombine.sensitiveWordCheck("你好"));

        List<KPCombineSensitiveResponse> replies = new ArrayList<>();
        KPCombineSensitiveCallback callback = new KPCombineSensitiveCallback() {
            @Override
            public void result(KPCombineSensitiveResponse response) {
                replies.add(response);
            }
        };
        // In the default check mode the callback answers synchronously from the local list.
        KPCombine.sensitiveWord("不要开外挂", callback);
        assertEquals("不要开**", replies.get(0).text);
        assertTrue(replies.get(0).hasSensitive);

        // Mode 2 sends the text to the server. The reply comes later and also lists the matched
        // words.
        KPCombineAppData.getInstance().sensitiveCheckType = 2;
        KPCombine.sensitiveWord("代练找我", callback);
        assertTrue(waitFor(() -> replies.size() == 2));
        assertEquals("**找我", replies.get(1).text);
        assertEquals(List.of("代练"), replies.get(1).words);

        // Empty text is answered at once with no sensitive words.
        KPCombine.sensitiveWord("", callback);
        assertEquals(3, replies.size());
        assertFalse(replies.get(2).hasSensitive);

        solsalin.SensitiveWordFilter.buildTrie(new java.util.HashSet<>(List.of("ab", "abcd")));
        // With "ab" and "abcd" in the trie, "abcx" matches "ab" and the partial "abc" prefix is
        // kept as-is. The result is "**cx".
        assertEquals("**cx", KPCombine.sensitiveWord("abcx"));
    }

    @Test
    public void permissionsAreAskedRecordedAndQueried() {
        ArrayList<KPPermissionModel> list = new ArrayList<>();
        list.add(new KPPermissionModel(Manifest.permission.CAMERA));
        list.add(new KPPermissionModel(Manifest.permission.RECORD_AUDIO));
        KPCombine.permission(list);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Both permissions are requested in a single call with request code 100.
        assertEquals(100, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only camera is granted on the shadow app, and the result reports camera granted and
        // audio denied. Only camera enters permissionList, and an empty name queries as false.
        KPCombine.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(kpcombinepermission.PermissionHelper.permissionList.contains(Manifest.permission.CAMERA));
        assertFalse(kpcombinepermission.PermissionHelper.permissionList.contains(Manifest.permission.RECORD_AUDIO));
        assertTrue(KPCombine.queryPermission(Manifest.permission.CAMERA));
        assertFalse(KPCombine.queryPermission(Manifest.permission.RECORD_AUDIO));
        assertFalse(KPCombine.queryPermission(""));
    }

    @Test
    public void languageSwitchesTheScreensText() {
        KPCombine.setLanguage(LanviLorLanguage.EN);
        assertEquals(LanviLorLanguage.EN, KPCombine.getLanguage());
        // The age gate follows the language set just before it: English titles after EN, Japanese
        // after JP.
        KPCombine.checkPaymentAble(LanviLorRegionType.JP, resultCallback);
        assertTrue(shows(main, "Age check"));
        assertTrue(shows(main, "Please choose your age"));
        press("id_close_img");
        KPCombine.setLanguage(LanviLorLanguage.JP);
        KPCombine.checkPaymentAble(LanviLorRegionType.JP, resultCallback);
        assertTrue(shows(main, "年齢確認"));
    }
}

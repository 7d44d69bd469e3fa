/*
 * Exercises each group of bridge methods the way Unity sends them, and checks the decoded replies
 * together with the SDK, channel and server state behind them. Before each test the host starts,
 * consent is accepted and sdkInit must answer with status 1. Singletons are reset afterwards.
 * Reply indices count per callback name across a whole test, so a second call to the same callback
 * is read as reply 2.
 */
package com.eltero.unity.sdk;

import static com.eltero.unity.sdk.UnityBridgeEnv.bridge;
import static com.eltero.unity.sdk.UnityBridgeEnv.call;
import static com.eltero.unity.sdk.UnityBridgeEnv.replies;
import static com.eltero.unity.sdk.UnityBridgeEnv.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.combine.sdk.KPCombine;

import cn.uc.gamesdk.UCGameSdk;

import kptest.SdkTestEnv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each bridge method family, sent as Unity sends it, checked at UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KPApp.class)
public class UnityBridgeTest {
    private UnityHostActivity host;

    @Before
    public void start() throws Exception {
        host = UnityBridgeEnv.start();
        // Empty params travel as an empty encoded string.
        call("sdkInit", "", "OnInit");
        assertEquals(1, reply("OnInit", 1).getInt("status"));
    }

    @After
    public void reset() throws Exception {
        SdkTestEnv.resetSingletons();
    }

    private void login() throws Exception {
        call("sdkLogin", "", "OnLogin");
        assertEquals(1, reply("OnLogin", 1).getInt("status"));
    }

    @Test
    public void setUpCallsAnswerPermissionLanguageAntiAndTip() throws Exception {
        // The consent accepted in start reaches the host's callback as status 1.
        assertEquals(1, host.privacyStatus);
        call("sdkPrivate", "", "OnPrivate");
        assertEquals(1, reply("OnPrivate", 1).getInt("status"));
        call("sdkPermission", "", "OnPermission");
        assertEquals(1, reply("OnPermission", 1).getInt("status"));
        call("sdkLanguage", "{\"lang\":\"zh-tw\"}", "");
        assertEquals(LanviLorLanguage.CN_TR, KPCombine.getLanguage());
        call("sdkLanguage", "not json", "");
        // Params that cannot be parsed fall back to CN, overriding the CN_TR set just before.
        assertEquals(LanviLorLanguage.CN, KPCombine.getLanguage());
        // sdkAnti is sent before login, and its reply, read after login, carries status 21.
        call("sdkAnti", "", "OnAnti");
        login();
        assertEquals(21, reply("OnAnti", 1).getInt("status"));
        call("sdkAntiTip", "", "OnAntiTip");
        // OK in the tip dialog is what produces the status 1 reply, through the dialog's success
        // callback.
        SdkTestEnv.tap(host, "OK");
        assertEquals(1, reply("OnAntiTip", 1).getInt("status"));
    }

    @Test
    public void loginReplyCarriesTheUserAndLogoutReachesTheRegisteredCallback() throws Exception {
        // The logout callback is registered before login so that the later sdkLogout has somewhere
        // to reply.
        call("sdkLogoutRegister", "", "OnLogout");
        login();
        JSONObject user = reply("OnLogin", 1);
        assertTrue(user.getString("openId").startsWith("151:uc"));
        assertTrue(user.getBoolean("newUserGame"));
        assertTrue(SdkTestEnv.server.tokens.containsKey(user.getString("token")));
        // Synchronous methods return their JSON directly instead of going through
        // UnitySendMessage.
        assertEquals("{\"isLogin\":true}", KPSDKHelper.unityCallAndroidReturn(bridge("sdkIsLogin", "", "")));
        assertEquals(user.getString("uid"), new JSONObject(KPSDKHelper.unityCallAndroidReturn(bridge("sdkLoginModel", "", ""))).getString("uid"));
        call("sdkLogout", "", "");
        assertEquals(1, reply("OnLogout", 1).getInt("status"));
        call("sdkLoginTap", "", "OnTap");
        SdkTestEnv.settle();
        // After logout, sdkLoginTap sends nothing to its callback.
        assertTrue(replies("OnTap").isEmpty());
    }

    @Test
    public void roleProductsAndPayReachTheServerAndTheChannel() throws Exception {
        login();
        call("sdkRoleInfo", "{\"roleId\":\"r9\",\"serverId\":\"s9\",\"roleName\":\"勇者\",\"roleLevel\":\"12\",\"vipLevel\":\"3\"}", "OnRole");
        assertEquals(1, reply("OnRole", 1).getInt("status"));
        // roleLevel is sent as the string "12" and reaches the channel as the long 12.
        assertEquals(12L, UCGameSdk.defaultSdk().roleData.get("roleLevel"));
        call("sdkRoleInfo", "{roleId", "OnRole");
        // Malformed params still get an answer, as the second OnRole reply with status 0.
        assertEquals(0, reply("OnRole", 2).getInt("status"));

        call("sdkQueryProducts", "{\"products\":[\"game_product_328\"]}", "OnProducts");
        JSONObject products = reply("OnProducts", 1);
        assertEquals("328.00", products.getJSONArray("productList").getJSONObject(0).getString("price"));

        String pay = "{\"roleId\":\"r9\",\"serverId\":\"s9\",\"gameOrderId\":\"cp-1\",\"productId\":\"game_product_6\",\"price\":\"600\",\"currency\":\"CNY\"}";
        call("sdkPay", pay, "OnPay");
        // 10013 is the answer while the channel's pay switch is off.
        assertEquals(10013, reply("OnPay", 1).getInt("status"));
        UCGameSdk.defaultSdk().setPaySucceeds(true);
        call("sdkPay", pay, "OnPay");
        JSONObject paid = reply("OnPay", 2);
        // The switch is turned off again at once, because this class's @After does not reset it.
        UCGameSdk.defaultSdk().setPaySucceeds(false);
        assertEquals(1, paid.getInt("status"));
        assertEquals("game_product_6", paid.getString("productId"));
        assertEquals("cp-1", paid.getString("gameOrderId"));
    }

    @Test
    public void adCallsShowTheRewardVideo() throws Exception {
        call("sdkAdEnabled", "", "OnAdEnabled");
        assertEquals(1, reply("OnAdEnabled", 1).getInt("status"));
        call("sdkAdInit", "", "OnAdInit");
        assertEquals(1, reply("OnAdInit", 1).getInt("status"));
        call("sdkAdShow", "{\"roleId\":\"r1\",\"rewardName\":\"金币\",\"rewardAmount\":5}", "OnAd");
        assertTrue(SdkTestEnv.waitFor(() -> {
            try {
                // Other statuses may arrive on OnAd first, so the wait accepts any reply with
                // status 1.
                return replies("OnAd").stream().anyMatch(r -> r.optInt("status") == 1);
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void wordsFeedbackAndEventsAnswer() throws Exception {
        call("sdkSensitiveWord", "你玩外挂吗", "OnWord");
        JSONObject word = reply("OnWord", 1);
        // The word in the middle is masked with ** and hasSensitive is set to 1.
        assertEquals("你玩**吗", word.getString("text"));
        assertEquals(1, word.getInt("hasSensitive"));
        // The wait makes sure the word list has loaded before the check below is sent.
        assertTrue(SdkTestEnv.waitFor(() -> KPCombine.sensitiveWordCheck("代练")));
        call("sdkSensitiveWordCheck", "{\"word\":\"代练\"}", "OnCheck");
        assertEquals(1, reply("OnCheck", 1).getInt("status"));
        call("sdkSensitiveWordCheck", "{bad", "OnCheck");
        SdkTestEnv.settle();
        // Malformed params produce no reply at all, so the count stays at 1.
        assertEquals(1, replies("OnCheck").size());

        call("sdkFeedbackCallback", "", "OnFeedbackCount");
        login();
        // Unread replies are set on the server; the relogin below brings the count back as 4.
        SdkTestEnv.server.users.get(KPCombine.loginModel().uid).unreadReplies = 4;
        call("sdkLogout", "", "");
        call("sdkLogin", "", "OnLogin");
        assertEquals(4, reply("OnFeedbackCount", 1).getInt("count"));
        call("sdkFeedback", "", "");
        // sdkFeedback starts the feedback activity for a result from the host.
        assertTrue(org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().intent.getComponent()
                .getClassName().endsWith("KPCombineFeedbackActivity"));
        call("sdkTrackEvent", "{\"event\":\"level_up\",\"properties\":{\"level\":2}}", "OnTrack");
        assertEquals(1, reply("OnTrack", 1).getInt("status"));
    }

    @Test
    public void synchronousCallsReturnDirectly() throws Exception {
        assertEquals("Jiuyou", new JSONObject(KPSDKHelper.unityCallAndroidReturn(bridge("sdkChannelConfig", "", ""))).getString("channel"));
        assertEquals("{\"isExitDialogEnabled\":true}", KPSDKHelper.unityCallAndroidReturn(bridge("sdkIsExitDialogEnabled", "", "")));
        assertEquals(KPCombine.deviceId(), KPSDKHelper.unityCallAndroidReturn(bridge("sdkDeviceId", "", "")));
        assertTrue(KPCombine.deviceId().length() > 0);
        // An unknown method returns an empty string.
        assertEquals("", KPSDKHelper.unityCallAndroidReturn(bridge("sdkNoSuchMethod", "", "")));
        // With no user logged in, sdkLoginModel also returns an empty string.
        assertEquals("", KPSDKHelper.unityCallAndroidReturn(bridge("sdkLoginModel", "", "")));
    }
}

package com.kp.combine.sdk.mgr;

import static kptest.SdkTestEnv.server;
import static kptest.SdkTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.res.KPCombineOrderResModel;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.constant.LanviLorRequestType;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kpserver.SdkServer;
import kptest.SdkTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solsalin.PrefsUtil;
import tornetec.BaseModel;
import tornetec.PayOrderModel;
import tornetec.PayQueryModel;
import tornetec.ProductListModel;
import tornetec.SensitiveTextModel;
import tornetec.StatusModel;
import tornetec.UserModel;

/** Each request family through KPHttpMgr / KPCombineSDK to the server stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private final KPHttpMgr http = KPHttpMgr.getInstance();

    @After
    public void reset() throws Exception {
        SdkTestEnv.resetSingletons();
    }

    /**
     * One callback is reused for many requests in a row. Each result is stored after the base
     * class handles it, and await hands it over.
     */
    private static class Result extends KPHttpResultCallback {
        final AtomicReference<BaseModel> model = new AtomicReference<>();

        @Override
        public void result(BaseModel baseModel) {
            super.result(baseModel);
            model.set(baseModel);
        }

        /**
         * Waits for a result, then takes it and clears the slot, so the next await sees only the
         * next reply. A request that never calls back fails the waitFor assertion.
         */
        BaseModel await() {
            assertTrue(waitFor(() -> model.get() != null));
            return model.getAndSet(null);
        }
    }

    /**
     * Builds the nested login shape: an outer type of 20 and an accessInfo map with its own type.
     * Registration here passes 1 and password login passes 20.
     */
    private static Map<String, Object> account(int type, String account, String password) {
        Map<String, Object> access = new HashMap<>();
        access.put("type", type);
        access.put("account", account);
        access.put("password", password);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 20);
        params.put("accessInfo", access);
        return params;
    }

    /**
     * Takes alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException, and a
     * non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void accountsRegisterLogInByPasswordAndTokenAndAreDeleted() throws Exception {
        Activity main = SdkTestEnv.startDemo();
        Result r = new Result();
        http.register(account(1, "httpuser01", "secret01"), main, true, r);
        UserModel user = (UserModel) r.await();
        assertTrue(user.success);
        assertEquals("httpuser01", user.account);
        http.register(account(1, "httpuser01", "other"), main, true, r);
        // Registering the same account again is refused with E1103.
        assertEquals("E1103", r.await().errorCode);
        http.login(account(20, "httpuser01", "wrong"), main, true, r);
        assertFalse(r.await().success);

        // The token from registration logs in as the same uid, while an unknown token fails.
        http.loginTokenRequest(user.token, r);
        assertEquals(user.uid, ((UserModel) r.await()).uid);
        http.loginTokenRequest("no-such-token", r);
        assertFalse(r.await().success);

        http.loginSendSms(map("phone", "13800138000"), r);
        assertTrue(r.await().success);
        // Deleting the account ends password login for it, so the same credentials then fail.
        http.accountDeleteRequest(new HashMap<>(), r);
        assertTrue(r.await().success);
        http.login(account(20, "httpuser01", "secret01"), main, true, r);
        assertFalse(r.await().success);
    }

    @Test
    public void ordersAreCreatedQueriedPaidAndCancelled() throws Exception {
        SdkTestEnv.startDemo();
        SdkServer server = server();
        Result r = new Result();
        // Registers with a null activity, which is enough to create the session used by the order
        // requests.
        KPHttpMgr.getInstance().register(account(1, "buyer01", "secret01"), null, false, r);
        r.await();
        http.orderRequest(map("productId", "game_product_40", "quantity", 1), r);
        PayOrderModel order = (PayOrderModel) r.await();
        assertEquals("4000", order.totalFee);

        http.queryRequest(map("orderId", order.orderId), r);
        // Before markPaid the query returns code 0. After it, the Google query returns the ordered
        // product id.
        assertEquals(0, ((PayQueryModel) r.await()).code);
        assertTrue(server.markPaid(order.orderId));
        http.queryGoogleRequest(map("orderId", order.orderId), r);
        assertEquals("game_product_40", ((PayQueryModel) r.await()).productId);

        http.orderRequest(map("productId", "no_such_product"), r);
        assertFalse(r.await().success);

        AtomicReference<Object> created = new AtomicReference<>();
        // The generic request path parses into KPCombineOrderResModel, where the amount for
        // game_product_6 comes back as "6.00".
        KPCombineSDK.httpRequest(LanviLorRequestType.GetOrder, KPCombineOrderResModel.class,
                map("productId", "game_product_6"), new KPCombineHttpListener() {
                    @Override
                    public void onFinish(Object o) {
                        created.set(o);
                    }

                    @Override
                    public void onError(Exception e) {
                        created.set(e);
                    }
                });
        assertTrue(waitFor(() -> created.get() != null));
        String orderId = ((KPCombineOrderResModel) created.get()).data.orderId;
        assertEquals("6.00", ((KPCombineOrderResModel) created.get()).data.amount);
        // A pay-fail report with no listener is still sent. The order's server state is polled
        // until it becomes 2.
        KPCombineSDK.httpRequest(LanviLorRequestType.PayFail, BaseModel.class,
                map("data", map("orderId", orderId, "code", 10003, "reason", "closed")), null);
        assertTrue(waitFor(() -> server.orders.get(orderId).state == 2));
    }

    @Test
    public void realNameSetsTheAgeAndMinorsMeetTheTimeAndPayLimits() throws Exception {
        Activity main = SdkTestEnv.startDemo();
        SdkServer server = server();
        Result r = new Result();
        http.register(account(1, "young01", "secret01"), main, false, r);
        UserModel user = (UserModel) r.await();
        // An all-zero id card is refused. The one from idNumber(20) sets the server's ageRange to
        // 18.
        http.realNameRequest(main, map("name", "张三", "idCard", "000000000000000000"), r);
        assertFalse(r.await().success);

        String id = SdkTestEnv.idNumber(20);
        http.realNameRequest(main, map("name", "张三", "idCard", id), r);
        assertTrue(r.await().success);
        assertEquals(18, server.users.get(user.uid).ageRange);
        // A payment of 12000 is allowed at ageRange 18 and refused once ageRange is lowered to 16.
        http.antiPayLimitRequest(main, map("amount", 12000), r);
        assertTrue(r.await().success);

        server.users.get(user.uid).ageRange = 16;
        http.antiPayLimitRequest(main, map("amount", 12000), r);
        assertFalse(r.await().success);

        server.users.get(user.uid).playedSeconds = server.minorDailySeconds;
        http.antiTimeLimitRequest(new HashMap<>(), r);
        // With the minor's daily seconds used up, the time check returns E1510.
        assertEquals("E1510", r.await().errorCode);
    }

    @Test
    public void recordsProductsWordsAndCountsComeBack() throws Exception {
        Activity main = SdkTestEnv.startDemo();
        SdkServer server = server();
        Result r = new Result();
        http.register(account(1, "rec01", "secret01"), main, false, r);
        r.await();
        KPCombineRoleModel role = new KPCombineRoleModel();
        role.setRoleId("r1");
        role.setServerId("s1");
        http.roleInfoRequest(role, r);
        assertTrue(r.await().success);
        http.liveRequest(r);
        assertTrue(r.await().success);
        int before = server.records.size();
        http.recordRequest(map("recordType", "login", "properties", new HashMap<>()), r);
        assertTrue(r.await().success);
        http.adRewardRequest(map("revenue", "0.015"), r);
        assertTrue(r.await().success);
        // The record request and the ad reward each add exactly one server record.
        assertEquals(before + 2, server.records.size());

        // Product ids go as one comma-separated string, and the reply lists both products.
        http.productRequest(map("productIds", "game_product_6,game_product_328"), r);
        assertEquals(2, ((ProductListModel) r.await()).productList.size());
        http.sensitiveRequest(map("text", "不要开外挂"), r);
        SensitiveTextModel words = (SensitiveTextModel) r.await();
        assertTrue(words.hasSensitive);
        assertEquals("不要开**", words.text);
        // Every user gets 3 unread replies, so the notice count is 3 whichever user the session
        // belongs to.
        server.users.values().forEach(u -> u.unreadReplies = 3);
        http.feedbackNoticeRequest(r);
        assertEquals(3, ((StatusModel) r.await()).count);
    }

    @Test
    public void anExpiredSessionLogsOutAndNetworkFailuresReachTheCallback() throws Exception {
        Activity main = SdkTestEnv.startDemo();
        Result r = new Result();
        http.register(account(1, "gone01", "secret01"), main, false, r);
        r.await();
        AtomicReference<KPCombineResponse> logout = new AtomicReference<>();
        KPCombineSDK.logoutCallback(new KPCombineBaseCallback() {
            @Override
            public void result(KPCombineResponse response) {
                logout.set(response);
            }
        });
        // Once every user is deleted, the live request fails with F10001 and also triggers the
        // logout callback with status 1.
        server().users.values().forEach(u -> u.deleted = true);
        http.liveRequest(r);
        assertEquals("F10001", r.await().errorCode);
        assertEquals(1, logout.get().getStatus());

        // Replacing the stored base URL redirects later requests. A wrong path and an unreachable
        // port both end in F-100, and the second also reports the network-failure message.
        PrefsUtil.putPrefString(main, "SharedPreferences_Local_Sdk_Url_Combine", server().baseUrl + "/gone");
        http.gameConfigRequest(new HashMap<>(), r);
        assertEquals("F-100", r.await().errorCode);
        PrefsUtil.putPrefString(main, "SharedPreferences_Local_Sdk_Url_Combine", "http://127.0.0.1:1/api/v1");
        http.gameConfigRequest(new HashMap<>(), r);
        BaseModel failed = r.await();
        assertEquals("F-100", failed.errorCode);
        assertEquals("网络连接失败。", failed.msg);
    }

    /** Points the SDK at a server that answers every path with 200 and the body held in body. */
    private static void serve(Activity main, AtomicReference<String> body) throws Exception {
        // Port 0 lets the system pick a free port, and the body is read on every request. Changing
        // the reference between calls therefore changes the next reply.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] b = body.get().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        PrefsUtil.putPrefString(main, "SharedPreferences_Local_Sdk_Url_Combine", "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v1");
    }

    @Test
    public void repliesWithoutDataOrNotJsonAndRetryWithoutTimesStillReachTheCallback() throws Exception {
        Activity main = SdkTestEnv.startDemo();
        // A reply of success true with no data is turned into a failure by each request family
        // below.
        AtomicReference<String> body = new AtomicReference<>("{\"success\":true}");
        serve(main, body);
        Result r = new Result();
        http.realNameRequest(main, map("name", "张三"), r);
        assertFalse(r.await().success);
        http.feedbackNoticeRequest(r);
        assertFalse(r.await().success);
        http.sensitiveRequest(map("text", "x"), r);
        assertFalse(r.await().success);
        http.liveRequest(r);
        assertFalse(r.await().success);
        http.orderRequest(map("productId", "game_product_6"), r);
        assertFalse(r.await().success);
        http.queryRequest(map("orderId", "1"), r);
        assertFalse(r.await().success);
        http.queryGoogleRequest(map("orderId", "1"), r);
        assertFalse(r.await().success);
        http.login(account(20, "nodata01", "secret01"), main, false, r);
        assertFalse(r.await().success);

        // A config reply whose loginRetry is disabled empties the retry time list.
        KPCombineAppData.getInstance().retryTimeList.add(5);
        body.set("{\"success\":true,\"data\":{\"loginRetry\":{\"enable\":false}}}");
        http.gameConfigRequest(new HashMap<>(), r);
        assertTrue(r.await().success);
        assertTrue(KPCombineAppData.getInstance().retryTimeList.isEmpty());
        KPCombineAppData.getInstance().retryTimeList.add(5);
        // A failed login whose data has enable false also empties the list and keeps the server's
        // error code.
        body.set("{\"success\":false,\"errorCode\":\"E1123\",\"data\":{\"enable\":false}}");
        http.login(account(20, "retry01", "secret01"), main, false, r);
        assertEquals("E1123", r.await().errorCode);
        assertTrue(KPCombineAppData.getInstance().retryTimeList.isEmpty());

        // A body that is not JSON reaches the generic listener as an exception rather than as a
        // model.
        body.set("<html>busy</html>");
        AtomicReference<Object> outcome = new AtomicReference<>();
        KPCombineSDK.httpRequest(LanviLorRequestType.GetOrder, KPCombineOrderResModel.class, map("productId", "game_product_6"),
                new KPCombineHttpListener() {
                    @Override
                    public void onFinish(Object o) {
                        outcome.set(o);
                    }

                    @Override
                    public void onError(Exception e) {
                        outcome.set(e);
                    }
                });
        assertTrue(waitFor(() -> outcome.get() instanceof Exception));
    }
}

/*
 * Stand-in for the 9You/UC game SDK (not served by any registry): the members the adapter calls.
 * Each call answers through the registered receiver's @Subscribe methods on the main thread:
 * initSdk 1 (2 without a game id), login 4 with a session id, logout 13, exit 15, pay 7 and then 8.
 * The pay window closes without paying unless a test calls setPaySucceeds(true); then it first
 * tells the order's notifyUrl that the order is paid, as the channel's server would.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UCGameSdk {
    private static final UCGameSdk sdk = new UCGameSdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String accountId = "uc" + UUID.randomUUID().toString().substring(0, 8);
    private SDKEventReceiver receiver;
    private boolean inited;
    private boolean paySucceeds;
    public SDKParams roleData;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        if (this.receiver == receiver) {
            this.receiver = null;
        }
    }

    /** Only a test calls this: whether the next pay windows pay their order. */
    public void setPaySucceeds(boolean paySucceeds) {
        this.paySucceeds = paySucceeds;
    }

    public void initSdk(Activity activity, SDKParams params) {
        ParamInfo info = params == null ? null : (ParamInfo) params.get("gameParams");
        inited = info != null && info.getGameId() > 0;
        post(inited ? 1 : 2);
    }

    /**
     * Unlike the real SDK, which shows its login window, this stub logs in at once with no window
     * and ignores params. The session id is this process's fixed account id, a dot, and a random
     * hex string.
     */
    public void login(Activity activity, SDKParams params) {
        if (!inited) {
            post(5);
            return;
        }
        post(4, accountId + "." + UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(15);
    }

    /**
     * Unlike the real SDK, which reports the role to the channel, this stub only keeps the params
     * in roleData, where a test can read them.
     */
    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        roleData = params;
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException("not init");
        }
        for (String key : new String[]{"notifyUrl", "amount", "cpOrderId", "accountId", "sign"}) {
            Object value = params.get(key);
            if (value == null || value.toString().isEmpty()) {
                throw new IllegalArgumentException(key + " is empty");
            }
        }
        String cpOrderId = params.get("cpOrderId").toString();
        String amount = params.get("amount").toString();
        final OrderInfo order = new OrderInfo("UC" + System.currentTimeMillis(), amount, 101, "九游币");
        post(7, order);
        final boolean pays = paySucceeds;
        final String notifyUrl = params.get("notifyUrl").toString();
        new Thread(() -> {
            if (pays) {
                notifyPaid(notifyUrl, cpOrderId, amount);
            }
            post(8, order);
        }).start();
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!inited) {
            throw new AliNotInitException("not init");
        }
        if (activity == null) {
            throw new AliLackActivityException("no activity");
        }
    }

    private void notifyPaid(String notifyUrl, String cpOrderId, String amount) {
        try {
            JSONObject body = new JSONObject().put("cpOrderId", cpOrderId).put("amount", amount)
                    .put("accountId", accountId).put("orderStatus", "S");
            HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(final int event, final Object... args) {
        mainHandler.post(() -> dispatch(event, args));
    }

    private void dispatch(int event, Object[] args) {
        if (receiver == null) {
            return;
        }
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            try {
                method.setAccessible(true);
                Object[] given = new Object[method.getParameterCount()];
                System.arraycopy(args, 0, given, 0, Math.min(args.length, given.length));
                method.invoke(receiver, given);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

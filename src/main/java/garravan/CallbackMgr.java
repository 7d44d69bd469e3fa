/*
 * Holds the callbacks the app registers with the SDK in one lazily created shared instance, and
 * turns SDK outcomes into response objects for them. The pay, agreement and real-name callbacks
 * are cleared after one delivery, so each result needs a fresh registration. The login, privacy
 * and logout callbacks stay set. onLogout also resets login state, stored user data and the
 * running timers.
 */
package garravan;

import android.app.Activity;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineFeedbackCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

import solsalin.PrefsUtil;

public class CallbackMgr {
    public static CallbackMgr instance;
    public KPCombineInitCallback initCallback;
    public KPCombineBaseCallback baseCallback;
    public KPCombinePrivacyCallback privacyCallback;
    public KPCombineLoginCallback loginCallback;
    public KPCombinePayCallback payCallback;
    public KPCombineAntiCallback antiCallback;
    public KPCombineBaseCallback logoutCallback;
    public KPCombineBaseCallback exitCallback;
    public KPCombineBaseCallback realNameCallback;
    public KPCombineBaseCallback agreementCallback;
    public KPCombineLoginCallback switchLoginCallback;
    public KPCombineFeedbackCallback feedbackCallback;
    public KPCombineProductsCallback productsCallback;
    public boolean inited;
    public KPCombineBaseCallback pendingCallback;

    /**
     * Marks the user logged out and resets app data before logoutCallback hears SUCCESS. Custom
     * login also blanks the stored user model and history. Timers stop last. logoutCallback stays
     * registered for later logouts.
     */
    public void onLogout() {
        Activity activity = KPUIUtil.getActivity();
        // The logged-out flag is written before any data is reset.
        UserPrefs.setUserLoggedOut(activity, true);

        // customLogin is read after resetData, so its value after the reset decides whether stored
        // user data is wiped.
        KPCombineAppData.getInstance().resetData();
        KPCombineLog.i(KPCombineAppData.getInstance().customLogin + "");
        if (KPCombineAppData.getInstance().customLogin) {
            // The stored user model is overwritten with an empty string rather than removed.
            PrefsUtil.putPrefString(activity, "SharedPreferences_User_Model", "");
            KPCombineAppData.getInstance().userHistoryList.clear();
            ActivityRefresher.getInstance().refresh();
        }
        if (logoutCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(KPCombineResponse.SUCCESS);
            logoutCallback.result(response);
        }

        // Event logging and both timers stop only after logoutCallback has been told.
        KPCombineEventMgr.getInstance().logout();
        HeartbeatTimer.getInstance().stopTimer();
        FeedbackTimer.getInstance().stopTimer();

    }

    /**
     * Created on the first call and reused after that.
     */
    public static CallbackMgr getInstance() {
        if (instance == null) {
            instance = new CallbackMgr();
        }
        return instance;
    }




    public void onPayResult(String productId, String gameOrderId, String orderExtra, int isProduction, String msg, int status) {
        // Without a registered payCallback the result is dropped; status and msg pass through
        // unchanged.
        if (payCallback != null) {
            KPCombinePayResponse response = new KPCombinePayResponse();
            response.orderExtra = orderExtra;
            response.gameOrderId = gameOrderId;
            response.productId = productId;
            response.isProduction = isProduction;
            response.setMsg(msg);
            response.setStatus(status);
            payCallback.result(response);
            // Cleared, so a later result without a new pay request goes nowhere.
            payCallback = null;
        }
    }

    /**
     * true maps to SUCCESS and false to FAIL; the callback is used once and then cleared.
     */
    public void onAgreementResult(boolean success) {
        if (agreementCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(success ? KPCombineResponse.SUCCESS : KPCombineResponse.FAIL);
            agreementCallback.result(response);
            agreementCallback = null;
        }
    }

    /**
     * loginCallback is kept. CANCEL carries no user, and login UI data is reset before it is
     * sent.
     */
    public void onLoginResult() {
        if (loginCallback != null) {
            KPCombineUserResponse response = new KPCombineUserResponse();
            response.userModel = null;
            response.setStatus(KPCombineUserResponse.CANCEL);
            KPCombineAppData.getInstance().resetLoginUIData();
            loginCallback.login(response);
        }
    }

    /**
     * Same one-shot pattern as onAgreementResult: SUCCESS or FAIL is sent, then realNameCallback
     * is set to null.
     */
    public void onRealNameResult(boolean success) {
        if (realNameCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(success ? KPCombineResponse.SUCCESS : KPCombineResponse.FAIL);
            realNameCallback.result(response);
            realNameCallback = null;
        }
    }

    /**
     * Unlike the one-shot results, privacyCallback is kept after delivery; its status uses the
     * KPCombineResponse SUCCESS and FAIL values.
     */
    public void onPrivacyResult(boolean success) {
        if (privacyCallback != null) {
            KPCombinePrivacyResponse response = new KPCombinePrivacyResponse();
            response.setStatus(success ? KPCombineResponse.SUCCESS : KPCombineResponse.FAIL);
            privacyCallback.privacyCallback(response);
        }
    }
}

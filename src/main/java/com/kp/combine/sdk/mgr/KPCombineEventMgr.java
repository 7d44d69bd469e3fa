/*
 * Keeps one process-wide manager that owns a repeating five-minute live timer and exposes entry
 * points for app, login, ad, payment, role and guide events. getInstance creates the instance
 * lazily. liveTimer stops any earlier timer, calls live at once and posts a RepeatingCallback on a
 * new Handler, while stopLiveTimer cancels it and clears the field. Many event methods only call
 * SharedState.getInstance(), and eventRoleInfo and login(Map) also copy their input into a
 * JSONObject or Bundle.
 */
package com.kp.combine.sdk.mgr;

import android.os.Bundle;
import android.os.Handler;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineEvent;
import com.kp.base.sdk.model.KPCombineEventAttr;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.Map;

import garravan.SharedState;

import solsalin.RepeatingCallback;

import org.json.JSONObject;

public class KPCombineEventMgr {

    /**
     * The timer currently scheduled by liveTimer, or null when none is running.
     */
    private RepeatingCallback mRunnable;
    private static KPCombineEventMgr mInstance;

    /**
     * Lazily creates the single instance on the first call and returns that same one afterwards.
     */
    public static KPCombineEventMgr getInstance() {
        if (mInstance == null) {
            mInstance = new KPCombineEventMgr();
        }
        return mInstance;
    }

    private void stopLiveTimer() {
        if (mRunnable != null) {
            KPCombineLog.i("live 停止");
            RepeatingCallback runnable = mRunnable;
            // Clears the running flag and removes any pending post from its handler before
            // dropping the reference, so a later liveTimer starts from a clean state.
            runnable.running = false;
            runnable.handler.removeCallbacks(runnable);
            mRunnable = null;
        }
    }

    public void startApp() {
        if (KPCombineConstantIn.REGION_CN) {
        }
    }

    public void liveTimer() {
        if (KPCombineConstantIn.REGION_CN) {
            // The timer starts only in the CN region and only when the app data reports a
            // logged-in user; otherwise nothing changes, including any timer already running.
            if (KPCombineAppData.getInstance().isLogin) {
                KPCombineLog.i("live 开始");
                stopLiveTimer();
                // The first live call happens immediately, while the posted callback runs only
                // after the delay.
                live();
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one, such as the main thread.
                Handler handler = new Handler();
                // delayMillis is 1000 * 60 * 5 = 300000 ms, and the callback's ok calls live on
                // this manager.
                RepeatingCallback runnable = new RepeatingCallback(handler, 1000 * 60 * 5, new KPCommonCallback() {
                    @Override
                    public void ok() {
                        super.ok();
                        KPCombineEventMgr.this.live();
                    }
                });
                mRunnable = runnable;
                runnable.running = true;
                handler.postDelayed(runnable, runnable.delayMillis);//五分钟执行一次
            }
        }
    }

    public void live() {
    }

    public void login() {
        try {
            SharedState.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout() {
        try {
            SharedState.getInstance();
            // logout also calls levelGame after the SharedState lookup, and an exception from
            // either is printed and swallowed.
            levelGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void eventAppStart() {
        try {
            SharedState.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void eventLogin() {
    }

    public void eventLogout() {
        SharedState.getInstance();
    }

    public void eventStartPay(JSONObject params) {
        SharedState.getInstance();
    }

    public void eventAdRevenue(double revenue) {
        SharedState.getInstance();
    }

    public void eventAdInit() {
        SharedState.getInstance();
        KPCombineEvent.kpEventAdInit.getName();
    }

    public void eventAdRewardClick(JSONObject params) {
        SharedState.getInstance();
        KPCombineEvent.kpEventAdRewardClick.getName();
    }

    public void eventAdRewardFinish(JSONObject params) {
        SharedState.getInstance();
        KPCombineEvent.kpEventAdRewardFinish.getName();
    }

    public void eventCustom(String event, JSONObject params) {
        SharedState.getInstance();
    }

    public void eventRoleInfo(KPCombineRoleModel model) {
        SharedState.getInstance();
        // A null model is ignored; otherwise each role and server field is added under its
        // attribute name only when non-empty, and any exception while building is printed and
        // swallowed.
        if (model != null) {
            try {
                JSONObject params = new JSONObject();
                if (!KPStrUtil.isEmpty(model.getRoleId())) {
                    params.put(KPCombineEventAttr.RoleId.getName(), model.getRoleId());
                }
                if (!KPStrUtil.isEmpty(model.getRoleName())) {
                    params.put(KPCombineEventAttr.RoleName.getName(), model.getRoleName());
                }
                if (!KPStrUtil.isEmpty(model.getRoleLevel())) {
                    params.put(KPCombineEventAttr.Level.getName(), model.getRoleLevel());
                }
                if (!KPStrUtil.isEmpty(model.getServerId())) {
                    params.put(KPCombineEventAttr.ServerId.getName(), model.getServerId());
                }
                if (!KPStrUtil.isEmpty(model.getServerName())) {
                    params.put(KPCombineEventAttr.ServerName.getName(), model.getServerName());
                }
                if (!KPStrUtil.isEmpty(model.getVipLevel())) {
                    params.put(KPCombineEventAttr.VipLevel.getName(), model.getVipLevel());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void eventGuideStart(JSONObject params) {
        SharedState.getInstance();
    }

    public void eventGuideEnd(JSONObject params) {
        SharedState.getInstance();
    }

    public void secondRetention(String type, JSONObject params) {
        SharedState.getInstance();
    }

    /**
     * SDK在singular使用
     *
     * @param userId 用户id
     */
    public void singularUserId(String userId) {
        SharedState.getInstance();
    }

    public void enterGame() {
    }

    public void levelGame() {
    }

    public void login(Map<String, String> args) {
        SharedState.getInstance();
        Bundle bundle = new Bundle();
        // Each map entry becomes a string extra in the Bundle, and a null args map throws a
        // NullPointerException at entrySet.
        for (Map.Entry<String, String> entry : args.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
    }

    public void purchase(Map<String, Object> params) {
    }
}

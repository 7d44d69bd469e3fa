/*
 * Enforces anti-addiction play-time rules for logged-in minors. checkTimeLimit asks the server
 * about the limit and passes its error code to handleAntiError, which picks and shows an
 * AntiDialogPanel. checkTimeLimit also restarts a one-minute RepeatingCallback whose CountdownTick
 * lowers userModel.remainTime. When remainTime runs out, the tick stops the timer and calls
 * checkTimeLimit again, closing the loop. The single running timer lives in the timer field of the
 * lazily created shared instance.
 */
package garravan;

import android.os.Handler;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.constant.KPEAntiErrorType;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.HashMap;
import java.util.Stack;

import tornetec.BaseModel;
import talrodex.AntiDialogPanel;
import kpcombines.BaseDialog;
import solsalin.RepeatingCallback;

/**
 * Description 防沉迷管理
 */
public class AntiAddictionMgr {
    public static AntiAddictionMgr instance;
    /**
     * The one live countdown; stopCountdown cancels it and sets it back to null.
     */
    public RepeatingCallback timer;

    /**
     * Does nothing for a null or empty code. The message comes from getMsgByCode and is formatted
     * only for E1513 to E1516. E1515 and E1516 use an age of 16 instead of adapterConfig.age, and
     * E1514 and E1516 also take params.
     */
    public void handleAntiError(String code, String params) {
        if (null != code) {
            if (code.length() == 0) return;
            String msg = KPEAntiErrorType.getMsgByCode(code);
            if (!code.equalsIgnoreCase(KPEAntiErrorType.E1514.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1516.getCode())) {
                if (code.equalsIgnoreCase(KPEAntiErrorType.E1513.getCode()) || code.equalsIgnoreCase(KPEAntiErrorType.E1515.getCode())) {
                    int age = KPCombineAppData.getInstance().adapterConfig.age;
                    if (code.equalsIgnoreCase(KPEAntiErrorType.E1515.getCode())) age = 16;
                    msg = String.format(msg, age);
                }
            } else {
                int age = KPCombineAppData.getInstance().adapterConfig.age;
                if (code.equalsIgnoreCase(KPEAntiErrorType.E1516.getCode())) age = 16;

                // Example: for E1516 called from checkTimeLimit, the format arguments are 16 and
                // "-1".
                msg = String.format(msg, age, params);
            }
            // This is used for the switch-account dialog. Closing it reports KPAntiTimeLimit to
            // antiCallback, and msg logs the user out.
            KPDialogListener okDialogListener = new KPDialogListener() {
                public void close() {
                    super.close();
                    CallbackMgr callbackMgr = CallbackMgr.getInstance();
                    if (callbackMgr.antiCallback != null) {
                        KPCombineAntiResponse antiResponse = new KPCombineAntiResponse();
                        antiResponse.setStatus(KPCombineAntiResponse.KPAntiTimeLimit);
                        callbackMgr.antiCallback.antiCallback(antiResponse);
                    }
                }

                public void msg(int value) {
                    super.msg(value);
                    KPCombineLog.i("anti:切换账号");
                    CallbackMgr.getInstance().onLogout();
                }
            };
            // For the informational dialogs, ok reports KPAntiPayLimit to antiCallback.
            KPDialogListener closeDialogListener = new KPDialogListener() {
                @Override
                public void ok() {
                    super.ok();
                    CallbackMgr callbackMgr = CallbackMgr.getInstance();
                    if (callbackMgr.antiCallback != null) {
                        KPCombineAntiResponse antiResponse = new KPCombineAntiResponse();
                        antiResponse.setStatus(KPCombineAntiResponse.KPAntiPayLimit);
                        callbackMgr.antiCallback.antiCallback(antiResponse);
                    }
                }
            };

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("msg", msg);
            // E1510 and E1517 get the switch-account dialog under the tag time_limit, and E1511 to
            // E1516 get an informational dialog with closeDialogListener. E1531 and E1532 get a
            // plain dialog with the code's own message, and any other code shows nothing.
            if (code.equalsIgnoreCase(KPEAntiErrorType.E1510.getCode()) || code.equalsIgnoreCase(KPEAntiErrorType.E1517.getCode())) {
                hashMap.put("showSwitchAccount", true);
                hashMap.put("listener", okDialogListener);
                ViewManager viewManager = ViewManager.getInstance();
                String tag = "time_limit";
                Stack<BaseDialog> stack = viewManager.viewStack;
                BaseDialog topView = null;
                // viewStack is null after ActivityResultMgr.clearActivity, so it is checked before
                // peeking.
                if (stack != null && stack.size() > 0) {
                    topView = viewManager.viewStack.peek();
                }
                // instanceof is false for a null top view, so an empty stack goes on to showView.
                // The check keeps a second time-limit dialog from stacking on one already on top.
                if (topView instanceof AntiDialogPanel && topView.name.equalsIgnoreCase(tag)) {
                    KPCombineLog.i("已经显示防沉迷弹窗");
                } else {
                    ViewManager.getInstance().showView(AntiDialogPanel.class, hashMap, tag, null);
                }
            } else if (!code.equalsIgnoreCase(KPEAntiErrorType.E1511.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1512.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1513.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1514.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1515.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1516.getCode())) {
                if (code.equalsIgnoreCase(KPEAntiErrorType.E1531.getCode()) || code.equalsIgnoreCase(KPEAntiErrorType.E1532.getCode())) {
                    // Replaces the message built above.
                    hashMap.put("msg", KPEAntiErrorType.getMsgWithCode(code));
                    hashMap.put("showSwitchAccount", false);
                    ViewManager.getInstance().showView(AntiDialogPanel.class, hashMap, null, null);
                    return;
                }
            } else {
                hashMap.put("showSwitchAccount", false);
                hashMap.put("listener", closeDialogListener);
                ViewManager.getInstance().showView(AntiDialogPanel.class, hashMap, null, null);
            }

        }
    }

    public final void stopCountdown() {
        // running is cleared and pending posts are removed from the handler before the reference
        // is dropped, so a second call does nothing.
        if (timer != null) {
            KPCombineLog.i("计数器停止--");
            timer.running = false;
            timer.handler.removeCallbacks(timer);
            timer = null;
        }
    }

    public static AntiAddictionMgr getInstance() {
        // Created on the first call and shared after that; no locking is used.
        if (instance == null) {
            instance = new AntiAddictionMgr();
        }
        return instance;
    }

    public void checkTimeLimit() {
        // Only logged-in users with an ageRange from 0 to 17 get past this check: 15 continues,
        // while 18 or -1 returns.
        if (!KPCombineAppData.getInstance().isLogin || KPCombineAppData.getInstance().userModel.ageRange >= 18 || KPCombineAppData.getInstance().userModel.ageRange <= -1) {
            return;
        }
        KPCombineLog.i("调用实名制请求判断通过");
        // The request is also skipped when isUseAnti is false.
        if (!KPCombineAppData.getInstance().isUseAnti()) return;
        HashMap<String, Object> params = new HashMap<>();
        KPHttpMgr.getInstance().antiTimeLimitRequest(params, new KPHttpResultCallback() {
            @Override
            public void result(BaseModel data) {
                super.result(data);
                // A null errorCode makes handleAntiError do nothing; params is "-1" for every call
                // from here.
                handleAntiError(data.errorCode, "-1");
                // restart the one-minute countdown for minors with time left
                KPCombineUserModel userModel = KPCombineAppData.getInstance().userModel;
                if (KPCombineConstantIn.REGION_CN && KPCombineAppData.getInstance().isLogin && userModel != null && userModel.ageRange < 18 && userModel.ageRange > -1) {
                    if (userModel.remainTime > 0) {
                        // The old timer is stopped first, so only one countdown ever decrements
                        // remainTime.
                        stopCountdown();
                        KPCombineLog.i("计数器重新开始");
                        // A no-argument Handler uses the current thread's Looper, so the ticks run
                        // on the thread that delivers this result.
                        Handler postHandler = new Handler();
                        RepeatingCallback repeatingCallback = new RepeatingCallback(postHandler, 60000, new CountdownTick(AntiAddictionMgr.this, 60));
                        timer = repeatingCallback;
                        repeatingCallback.running = true;
                        // The first tick comes 60000 ms after this post, and CountdownTick
                        // subtracts 60 seconds per tick.
                        postHandler.postDelayed(repeatingCallback, repeatingCallback.delayMillis);
                    }
                }
                // Once set, isRemainTime limits this remaining-time notice to a single showing.
                if (data.success && !KPCombineAppData.getInstance().isRemainTime) {
                    KPCombineAppData.getInstance().isRemainTime = true;
                    // Rounds up by one minute: remainTime 150 gives 150 / 60 + 1 = 3, and 59 gives
                    // 1.
                    int min = KPCombineAppData.getInstance().userModel.remainTime / 60 + 1;
                    String msg = String.format(KPEAntiErrorType.E1001Local.getMsg(), min);
                    HashMap<String, Object> antiRequestMap = new HashMap<>();
                    antiRequestMap.put("showSwitchAccount", false);
                    antiRequestMap.put("msg", msg);
                    ViewManager.getInstance().showView(AntiDialogPanel.class, antiRequestMap, null, null);
                }
            }
        });
    }
}

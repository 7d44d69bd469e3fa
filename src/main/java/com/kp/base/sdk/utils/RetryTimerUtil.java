/*
 * Polls a condition on the main thread at a fixed interval until it holds or the retry limit is
 * used up, then calls the success or timeout callback once. start resets the count and posts a
 * self-reposting Runnable to a main-looper Handler. stop removes that Runnable, and the isRunning
 * flag is cleared whenever a run ends.
 */
package com.kp.base.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryTimerUtil {
    private final int maxRetries;
    private final long retryInterval;
    private final ConditionChecker conditionChecker;
    private final TimeoutCallback timeoutCallback;
    private final SuccessCallback successCallback;

    // 私有变量
    private int currentRetry = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable retryRunnable;
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    // 条件检查回调接口
    public interface ConditionChecker {
        boolean isConditionMet();
    }

    // 超时回调接口
    public interface TimeoutCallback {
        void onTimeoutReached();
    }

    // 成功回调接口
    public interface SuccessCallback {
        void onConditionMet();
    }

    // 构造函数
    public RetryTimerUtil(int maxRetries,
                          long retryInterval,
                          ConditionChecker conditionChecker,
                          TimeoutCallback timeoutCallback,
                          SuccessCallback successCallback) {
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
        this.conditionChecker = conditionChecker;
        this.timeoutCallback = timeoutCallback;
        this.successCallback = successCallback;
    }

    // 获取是否正在运行状态
    public boolean isRunning() {
        return isRunning.get();
    }

    public void start(boolean isFirstExecute) {
        // Cancelling first keeps a previous run's Runnable from polling alongside the new one.
        stop();
        currentRetry = 0;
        isRunning.set(true);

        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // Guards against a pass that runs after stop has cleared the flag.
                if (!isRunning.get()) return;

                if (conditionChecker != null && conditionChecker.isConditionMet()) {
                    isRunning.set(false);
                    if (successCallback != null) {
                        successCallback.onConditionMet();
                    }
                    return;
                }

                // maxRetries counts reposts after the first check. With 3 and an immediate start,
                // the condition is checked at 0, 1, 2 and 3 intervals before the timeout fires; 0
                // allows a single check.
                if (currentRetry >= maxRetries) {
                    isRunning.set(false);
                    if (timeoutCallback != null) {
                        timeoutCallback.onTimeoutReached();
                    }
                    return;
                }

                currentRetry++;
                handler.postDelayed(this, retryInterval);
            }
        };

        if (isFirstExecute) {
            handler.post(retryRunnable);
        } else {
            // Without the immediate first check, every check, and so the timeout, lands one
            // interval later.
            handler.postDelayed(retryRunnable, retryInterval);
        }
    }

    // 停止定时器
    public void stop() {
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        isRunning.set(false);
    }
}

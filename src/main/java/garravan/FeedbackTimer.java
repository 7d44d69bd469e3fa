package garravan;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.Timer;
import java.util.TimerTask;

public class FeedbackTimer {
    public static FeedbackTimer instance;
    public Timer timer;

    public static FeedbackTimer getInstance() {
        if (instance == null) {
            instance = new FeedbackTimer();
        }
        return instance;
    }

    /**
     * A cancelled Timer cannot be reused, so the field is nulled and startTimer builds a new one.
     */
    public final void stopTimer() {
        if (this.timer != null) {
            KPCombineLog.i("KPCombine-反馈-停止");
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Does nothing before login. Any running timer is replaced, so only one schedule exists. With
     * delayFirst true the first poll waits 300 s; with it false polls run at 0, 300 and 600 s.
     */
    public final void startTimer(boolean delayFirst) {
        if (!KPCombineAppData.getInstance().isLogin) {
            KPCombineLog.i("KPCombine-反馈-用户未登录");
            return;
        }
        if (this.timer != null) {
            stopTimer();
        }
        KPCombineLog.i("KPCombine-反馈-start");
        this.timer = new Timer();
        // polls for feedback notices every five minutes
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Passes restart false, so a periodic reply never reschedules the timer.
                KPHttpMgr.getInstance().feedbackNoticeRequest(new FeedbackCallback(FeedbackTimer.this, false));
            }
        }, delayFirst ? 300000 : 0, 300000L);
    }
}

/*
 * Runs a single java.util.Timer that sends a liveRequest heartbeat every intervalSeconds. Each
 * reply goes to HeartbeatCallback, which can switch heartbeats off through active, change
 * intervalSeconds and call startTimer again. startTimer checks channelSupported and login first.
 * It then cancels any existing timer before it checks active, so a call while inactive leaves no
 * timer running.
 */
package garravan;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatTimer {
    public static HeartbeatTimer instance;
    public Timer timer;
    /**
     * This holds the enable flag of the latest successful reply. While it is false, startTimer
     * stops any timer and schedules nothing.
     */
    public boolean active = true;
    /**
     * This is both the period and the optional first delay, in seconds; 60 becomes 60000 ms.
     */
    public int intervalSeconds = 60;
    public boolean channelSupported = true;

    public static HeartbeatTimer getInstance() {
        if (instance == null) {
            instance = new HeartbeatTimer();
        }
        return instance;
    }

    public final void stopTimer() {
        if (this.timer != null) {
            KPCombineLog.i("KPCombine-心跳-停止");
            this.timer.cancel();
            this.timer = null;
        }
    }

    public final void startTimer(boolean delayFirst) {
        if (!this.channelSupported) {
            KPCombineLog.i("KPCombine-心跳-渠道不适用");
            return;
        }
        if (!KPCombineAppData.getInstance().isLogin) {
            KPCombineLog.i("KPCombine-心跳-用户未登录");
            return;
        }
        if (this.timer != null) {
            stopTimer();
        }
        // The stop above has already run, so an inactive call still cancels a running timer.
        if (!this.active) {
            return;
        }
        KPCombineLog.i("KPCombine-心跳-开始");
        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                KPCombineLog.i("KPCombine-心跳");
                KPHttpMgr.getInstance().liveRequest(new HeartbeatCallback(HeartbeatTimer.this, false));
            }
        }, delayFirst ? this.intervalSeconds * 1000 : 0L, this.intervalSeconds * 1000);
    }
}

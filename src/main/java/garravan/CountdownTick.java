/*
 * One tick of the anti-addiction countdown, run every 60 seconds by the RepeatingCallback that
 * AntiAddictionMgr.checkTimeLimit starts.
 */
package garravan;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.sdk.model.KPCombineAppData;

public class CountdownTick extends KPCommonCallback {
    public final AntiAddictionMgr antiMgr;

    /**
     * tickSeconds is ignored; each tick always subtracts 60.
     */
    public CountdownTick(AntiAddictionMgr antiMgr, int tickSeconds) {
        this.antiMgr = antiMgr;
    }

    /**
     * Example: remainTime 90 becomes 30 and the timer keeps going; the next tick makes it -30, so
     * the timer stops and checkTimeLimit asks the server again. Stopping comes first, so the old
     * timer is gone before a new one may start.
     */
    public void ok() {
        super.ok();
        if (KPCombineAppData.getInstance().userModel != null) {
            KPCombineAppData.getInstance().userModel.remainTime -= 60;
            if (KPCombineConstantIn.TEST_ONLY)
                KPCombineLog.i(KPCombineAppData.getInstance().userModel.remainTime + "");
            if (KPCombineAppData.getInstance().userModel.remainTime < 1) {
                KPCombineLog.i("计数器停止");
                this.antiMgr.stopCountdown();
                this.antiMgr.checkTimeLimit();
            }
        } else {
            KPCombineLog.i("计数器停止");
            this.antiMgr.stopCountdown();
        }
    }
}

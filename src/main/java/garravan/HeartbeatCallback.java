/*
 * Handles a heartbeat reply. On success it copies the server's enable flag into the owning
 * HeartbeatTimer and stops the timer when that flag is false. Otherwise it raises the interval to
 * at least 60 seconds. It reschedules the timer when a restart was asked for or the interval
 * changed.
 */
package garravan;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;
import tornetec.ValueModel;

public class HeartbeatCallback extends KPHttpResultCallback {
    public final boolean restart;
    public final HeartbeatTimer owner;

    public HeartbeatCallback(HeartbeatTimer heartbeatTimer, boolean restart) {
        this.owner = heartbeatTimer;
        this.restart = restart;
    }

    @Override
    public void result(BaseModel baseModel) {
        super.result(baseModel);
        if (baseModel.success) {
            ValueModel valueModel = (ValueModel) baseModel;
            // enable false stores active=false, so later startTimer calls stay off until a reply
            // carries true.
            this.owner.active = valueModel.enable;
            if (!valueModel.enable) {
                KPCombineLog.i("KPCombine-心跳-关闭");
                this.owner.stopTimer();
                return;
            }
            // the interval is never shorter than 60 seconds
            if (valueModel.heartbeatInterval < 60) {
                valueModel.heartbeatInterval = 60;
            }
            // With the timer at 60 s, a reply of 120 stores 120 and restarts with the first beat
            // 120 s away. A reply of 30 is raised to 60, equals the current value, and leaves the
            // timer alone unless restart is true.
            if (this.restart || this.owner.intervalSeconds != valueModel.heartbeatInterval) {
                this.owner.intervalSeconds = valueModel.heartbeatInterval;
                KPCombineLog.i("KPCombine-心跳-定时器重置");
                this.owner.startTimer(true);
            }
        }
    }
}

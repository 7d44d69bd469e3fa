/*
 * Wraps a login callback. On success it stores the user in KPCombineAppData before the caller sees
 * the response, then starts the heartbeat and feedback timers and records the register and login
 * events.
 */
package garravan;

import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.combine.sdk.model.KPCombineAppData;

public class LoginCallbackWrapper implements KPCombineLoginCallback {
    public final KPCombineLoginCallback callback;

    public LoginCallbackWrapper(CombineSdkManager sdk, KPCombineLoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public void login(KPCombineUserResponse userResponse) {
        if (userResponse.getStatus() == KPCombineUserResponse.SUCCESS) {
            // The user is stored first, so the caller's callback can already read
            // KPCombineAppData.userModel.
            KPCombineAppData.getInstance().userModel = userResponse.userModel;
        }

        if (callback != null) {
            callback.login(userResponse);
        }

        if (userResponse.getStatus() == KPCombineUserResponse.SUCCESS) {
            HeartbeatTimer.getInstance().startTimer(false);

            FeedbackTimer.getInstance().startTimer(false);

            // Called only so that the StatsManager instance gets created.
            StatsManager.getInstance();

            EventRecorder eventRecorder = EventRecorder.getInstance();
            // The try also covers a null userModel, so a missing model skips the register event
            // but still lets the login event below be sent.
            try {
                if (KPCombineAppData.getInstance().userModel.newUserGame) {
                    eventRecorder.recordEvent("register", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            eventRecorder.recordEvent("login", null);
        }
    }
}

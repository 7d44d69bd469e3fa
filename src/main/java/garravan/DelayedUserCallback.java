/*
 * When the delay ends, removes the current user from the saved user list and then reloads the
 * history users from the updated storage.
 */
package garravan;

import android.app.Activity;

import com.kp.base.sdk.callback.KPDelayCallback;
import com.kp.combine.sdk.model.KPCombineAppData;

public class DelayedUserCallback implements KPDelayCallback {
    public final Activity activity;

    public DelayedUserCallback(PrivacyFlowManager flow, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void result() {
        UserPrefs.removeUserModel(activity, KPCombineAppData.getInstance().userModel);
        KPCombineAppData.getInstance().getHistoryUser(activity);
    }
}

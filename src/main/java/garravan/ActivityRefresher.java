/*
 * Lazily creates one shared ActivityRefresher; refresh obtains the LoginManager singleton,
 * creating it if absent, and asks KPUIUtil for the current activity.
 */
package garravan;

import com.kp.combine.sdk.utils.KPUIUtil;

public class ActivityRefresher {
    public static ActivityRefresher instance;

    public static ActivityRefresher getInstance() {
        if (instance == null) {
            instance = new ActivityRefresher();
        }
        return instance;
    }

    public void refresh() {
        LoginManager.getInstance();
        KPUIUtil.getActivity();
    }
}

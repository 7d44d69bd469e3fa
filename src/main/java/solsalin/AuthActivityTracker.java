/*
 * Records the most recently created, started or resumed activity in AppHolder.activity so other
 * code can reach the current screen. When the one-tap login authorization page resumes, it also
 * hands that activity to the shared ViewManager and scans the views under its decor view for a
 * clickable one whose resource entry name is authsdk_login_view. The scan stops at the first such
 * view. Pause, stop, save-state and destroy events do nothing, so AppHolder.activity keeps the
 * last activity seen even after that activity is destroyed.
 */
package solsalin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

import garravan.ViewManager;
import kpcombines.AppHolder;

public class AuthActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static AuthActivityTracker instance;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppHolder.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppHolder.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppHolder.activity = activity;
        // The test is a substring test on the fully qualified class name, so any class whose name
        // contains this text also matches.
        if (activity.getClass().getName().contains("com.mobile.auth.gatewayauth.LoginAuthActivity")) {
            //一键登录授权页
            ViewManager vm = ViewManager.getInstance();
            vm.mainActivity = activity;
            try {
                View x = activity.getWindow().getDecorView();
                View v;
                ArrayList<View> list = new ArrayList<>();
                // The loop below scans whatever collectViews placed in the list, in list order, so
                // that order decides which match is found first.
                vm.collectViews(x, list);
                for (Iterator<View> iterator = list.iterator(); iterator.hasNext(); ) {
                    v = iterator.next();
                    try {
                        // getResourceEntryName throws for a view without an id or with an id not
                        // defined in resources. The inner catch swallows that so one unnamed view
                        // does not end the scan.
                        String name = activity.getResources().getResourceEntryName(v.getId());
                        if (name != null) {
                            if (name.equalsIgnoreCase("authsdk_login_view")) {
                                // A view with this name that is not clickable is skipped, and the
                                // scan goes on to later views.
                                if (v.isClickable()) {
                                    // 找到登录按钮后结束查找
                                    RelativeLayout loginView = (RelativeLayout) v;
                                    return;
                                }
                            }
                        }
                    } catch (Exception exception) {
                    }
                }
            } catch (Exception exception) {
                // Only failures outside the per-view lookup reach this point, such as getting the
                // decor view.
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

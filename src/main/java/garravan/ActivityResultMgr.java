/*
 * Static entry points that route Android activity results into the SDK. A feedback result can log
 * the user out through CallbackMgr, clearActivity empties ViewManager, and permission results
 * record granted permissions in PermissionHelper.permissionList.
 */
package garravan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kpcombinepermission.PermissionHelper;

public class ActivityResultMgr {
    /**
     * Only the feedback request with an Intent whose status is 1 has an effect. Every other result is
     * just logged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logged for every result, whatever requestCode is.
        KPCombineLog.i("hw KPActivityLifeMgr---", "onCreate");
        FeedbackLauncher.getInstance();
        // status 1 for the feedback request means the current account has to be logged out
        if (requestCode == KPCombineConstant.KP_COMBINE_RESULT_CODE_FEEDBACK && data != null && data.getIntExtra("status", 0) == 1) {
            CallbackMgr.getInstance().onLogout();
        }
    }

    public static void clearActivity() {
        // Views are cleared before the activity and view stack are dropped. Afterwards viewStack
        // is null, which handleAntiError checks before peeking.
        ViewManager viewManager = ViewManager.getInstance();
        viewManager.clearViews();
        viewManager.activity = null;
        viewManager.viewStack = null;
        KPCombineLog.i("之前的 activity 销毁了");
    }

    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Activity activity = KPUIUtil.getActivity();
        if (activity != null) {
            Log.d("a", "requestPermissionsResult requestCode:" + requestCode);
            // Only request code 100 is handled, and only while an activity is available; other
            // codes are just logged.
            switch(requestCode) {
                case 100:
                    Map<String, Integer> map = new HashMap<>();
                    List<String> grantFailList = new ArrayList<>();

                    // permissions and grantResults are read by the same index, so they must have
                    // equal length. Each granted permission is appended without a duplicate check,
                    // so repeated grants add repeated entries.
                    for (int i = 0; i < permissions.length; i++) {
                        map.put(permissions[i], grantResults[i]);
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            grantFailList.add(permissions[i]);
                        } else {
                            PermissionHelper.permissionList.add(permissions[i]);
                        }
                    }
                    if (grantFailList.size() == 0) {

                    }
                    break;
            };

        }

    }
}

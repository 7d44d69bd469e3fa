/*
 * Reads the errorCode from a failed server reply, acts on it and returns it. E1122 triggers an app
 * exit call. F10001 clears views and logs out unless keepSession is true. Every other case,
 * including E1122 and a kept-session F10001, goes to the anti-addiction handler with totalFee
 * passed as text.
 */
package renmetia;

import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombine;

import garravan.AntiAddictionMgr;
import garravan.CallbackMgr;
import garravan.ViewManager;

import org.json.JSONObject;

public class ServerErrorHandler {
    public static String handleErrorCode(JSONObject jsonObject, boolean keepSession) {
        String errorCode = jsonObject.optString("errorCode");
        if (!KPStrUtil.isEmpty(errorCode)) {
            if ("E1122".equalsIgnoreCase(errorCode)) {
                KPCombine.exitApp();
            }
        }
        // The -1.0 remains only when there is no data object; org.json's optDouble gives NaN when
        // data lacks totalFee.
        double totalFee = -1.0D;
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            try {
                totalFee = data.optDouble("totalFee");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String totalFeeText = KPStrUtil.convertDoubleToString(totalFee);
        if (errorCode.equalsIgnoreCase("F10001") && !keepSession) {
            ViewManager.getInstance().clearViews();
            CallbackMgr.getInstance().onLogout();
        } else {
            AntiAddictionMgr.getInstance().handleAntiError(errorCode, totalFeeText);
        }

        return errorCode;
    }
}

/*
 * Process-wide holder for channel state. A lazily created singleton carries a parameter map and
 * the numeric channel app ID, and static slots hold each kind of KP combine callback. initAppId
 * fills the app ID from the app's metadata.
 */
package channel.jiuyou.config;

import android.app.Activity;

import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPCombineMetaDataUtil;

import java.util.HashMap;
import java.util.Map;

public class JiuyouSdk {

    public Map<Object, String> params = new HashMap<>();

    public static JiuyouSdk instance;

    /**
     * Stays 0, or keeps its previous value, when initAppId cannot parse the metadata.
     */
    public int jiuyouAppId;

    public static JiuyouSdk getInstance() {
        if (instance == null) {
            instance = new JiuyouSdk();
        }
        return instance;
    }

    public static KPCombineInitCallback initCallback;

    public static KPCombineLoginCallback loginCallback;

    public static KPCombinePayCallback payCallback;

    public static KPCombineADCallback adCallback;

    public static KPCombineAntiCallback antiCallback;

    public static KPCombineBaseCallback baseCallback, otherBaseCallback, extBaseCallback;

    public static KPCombinePrivacyCallback privacyCallback;

    public void initAppId(Activity activity){
        String appId = KPCombineMetaDataUtil.getAppString(activity, "kp_channel_app_id");
        // A leading "kp" is stripped before parsing, so "kp12345" becomes 12345; a value without
        // that prefix is parsed as it is.
        if (appId != null && appId.startsWith("kp")){
            appId = appId.substring(2);
        }
        try {
            jiuyouAppId = Integer.parseInt(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KPCombineLog.i("jiuYouAppId = " + jiuyouAppId);
    }

}

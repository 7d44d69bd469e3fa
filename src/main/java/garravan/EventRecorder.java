/*
 * Sends a named event with a property map to the server through KPHttpMgr. If the send fails and
 * the network type index is 0 or 1, it toggles the stored SDK domain through UserPrefs.syncSdkUrl.
 * One lazily created instance is shared.
 */
package garravan;

import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.HashMap;
import java.util.Map;

import tornetec.BaseModel;
import kpcombines.AppHolder;

public class EventRecorder {
    public static EventRecorder instance;

    public static EventRecorder getInstance() {
        if (instance == null) {
            instance = new EventRecorder();
        }
        return instance;
    }

    public void recordEvent(String recordType, Map<String, Object> map) {
        try {
            // A null map becomes an empty one, so the request always carries a properties object.
            map = map != null ? map : new HashMap<>();

            HashMap<String, Object> param = new HashMap<>();
            param.put("recordType", recordType);
            param.put("properties", map);

            KPHttpMgr.getInstance().recordRequest(param, new KPHttpResultCallback() {
                @Override
                public void result(BaseModel model) {
                    super.result(model);

                    if (!model.success) {
                        int nType = KPCombineAppData.getInstance().netType.getIndex();
                        if (nType == 0 || nType == 1) {
                            UserPrefs.syncSdkUrl(AppHolder.context);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only printed; the caller
            // is never told.
            e.printStackTrace();
        }
    }
}

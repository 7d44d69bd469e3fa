/*
 * Bridges an HTTP result to the app's sensitive-text callback. A SensitiveTextModel result goes,
 * with callback, to SensitiveResponseMgr.dispatchSensitive, and any other result, including null,
 * is ignored.
 */
package garravan;

import com.kp.base.sdk.callback.KPCombineSensitiveCallback;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;
import tornetec.SensitiveTextModel;

public class SensitiveResultCallback extends KPHttpResultCallback {
    public final KPCombineSensitiveCallback callback;

    public SensitiveResultCallback(SensitiveResponseMgr sensitiveResponseMgr, KPCombineSensitiveCallback callback) {
        this.callback = callback;
    }

    public void result(BaseModel baseModel) {
        super.result(baseModel);
        if (baseModel instanceof SensitiveTextModel)
            SensitiveResponseMgr.dispatchSensitive((SensitiveTextModel)baseModel, this.callback);
    }
}

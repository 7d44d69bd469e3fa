package garravan;

import com.kp.base.sdk.callback.KPCombineSensitiveCallback;
import com.kp.base.sdk.response.KPCombineSensitiveResponse;

import tornetec.SensitiveTextModel;

public class SensitiveResponseMgr {

    public static SensitiveResponseMgr instance;


    /**
     * Nothing is built for a null callback. A null model reports status 1, no sensitive words and
     * empty text. Otherwise status is 1 or 0 from success, and text, flag and words are copied.
     */
    public static void dispatchSensitive(SensitiveTextModel paramSensitiveTextModel, KPCombineSensitiveCallback paramKPCombineSensitiveCallback) {
        KPCombineSensitiveResponse kPCombineSensitiveResponse = new KPCombineSensitiveResponse();
        if (null != paramKPCombineSensitiveCallback) {
            if (null == paramSensitiveTextModel) {
                kPCombineSensitiveResponse.setStatus(1);
                kPCombineSensitiveResponse.hasSensitive = false;
                kPCombineSensitiveResponse.text = "";
            } else {
                kPCombineSensitiveResponse.setStatus((paramSensitiveTextModel.success ? 1 : 0));
                kPCombineSensitiveResponse.text = paramSensitiveTextModel.text;
                kPCombineSensitiveResponse.hasSensitive = paramSensitiveTextModel.hasSensitive;
                kPCombineSensitiveResponse.words = paramSensitiveTextModel.words;
            }

            paramKPCombineSensitiveCallback.result(kPCombineSensitiveResponse);
        }

    }
}

package garravan;

import com.kp.base.sdk.callback.KPCombineSensitiveCallback;
import com.kp.base.sdk.response.KPCombineSensitiveResponse;

import tornetec.SensitiveTextModel;

public class SensitiveResponseMgr {

    public static SensitiveResponseMgr instance;


    /**
     * Nothing is built for a null callback. A null model reports SUCCESS, no sensitive words and
     * empty text. Otherwise status is SUCCESS or FAIL from success, and text, flag and words are copied.
     */
    public static void dispatchSensitive(SensitiveTextModel model, KPCombineSensitiveCallback callback) {
        KPCombineSensitiveResponse response = new KPCombineSensitiveResponse();
        if (null != callback) {
            if (null == model) {
                response.setStatus(KPCombineSensitiveResponse.SUCCESS);
                response.hasSensitive = false;
                response.text = "";
            } else {
                response.setStatus(model.success ? KPCombineSensitiveResponse.SUCCESS : KPCombineSensitiveResponse.FAIL);
                response.text = model.text;
                response.hasSensitive = model.hasSensitive;
                response.words = model.words;
            }

            callback.result(response);
        }

    }
}

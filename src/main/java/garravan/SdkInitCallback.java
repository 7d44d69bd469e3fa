/*
 * Receives the result of a first init step. Success runs CombineSdkManager.initSdk with the stored
 * config and callback, so the final result reaches the caller through that second call. Failure
 * goes straight to the caller's callback when one was given.
 */
package garravan;

import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.response.KPCombineResponse;

public class SdkInitCallback implements KPCombineInitCallback {
    @Override
    public void init(KPCombineResponse initResponse) {
        if (initResponse.getStatus() == KPCombineResponse.SUCCESS) {
            sdk.initSdk(config, callback);
        } else if (callback != null) {
            callback.init(initResponse);
        }
    }

    public final KPCombineInitCallback callback;
    public final KPCombineChannelConfig config;
    public final CombineSdkManager sdk;

    public SdkInitCallback(CombineSdkManager sdk, KPCombineChannelConfig channelConfig, KPCombineInitCallback callback) {
        this.sdk = sdk;
        this.config = channelConfig;
        this.callback = callback;
    }

}

/*
 * Stand-in for the NGA ad SDK (not served by any registry): the members HuaweiRewardAd calls.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;

/**
 * Inits with an app id, then loads one stand-in reward video per request for a non-empty code id
 * and plays it through to the reward and the close.
 */
public class NGAdSdk {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static NGAdConfig config;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, NGAdConfig adConfig, Callback callback) {
        boolean ok = adConfig != null && adConfig.appId != null && !adConfig.appId.isEmpty();
        config = ok ? adConfig : null;
        main.post(() -> {
            if (ok) {
                callback.success();
            } else {
                callback.fail(4000, "appId is empty");
            }
        });
    }

    public static void start(Callback callback) {
        ready = config != null;
        if (ready) {
            callback.success();
        } else {
            callback.fail(4001, "not init");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static class AdManager {
        public AdNative createAdNative(Activity activity) {
            return new AdNative();
        }
    }

    public static class AdNative {
        /**
         * This stub makes no request: after a successful init, any non-empty code id gets an ad on
         * the next main-looper pass, where the real SDK fetches ads over the network.
         */
        public void loadRewardVideoAd(AdPlacement placement, NGAdBase.RewardVideoAdListener listener) {
            main.post(() -> {
                if (config == null || placement.codeId == null || placement.codeId.isEmpty()) {
                    listener.onError(4002, "no ad for this code id");
                    return;
                }
                NGRewardVideoAd ad = new NGRewardVideoAd(placement.codeId, main);
                listener.onRewardVideoCached(ad);
                listener.onRewardVideoAdLoad(ad);
            });
        }
    }
}

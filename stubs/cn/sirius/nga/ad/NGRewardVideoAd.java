/*
 * Stand-in for the NGA ad SDK (not served by any registry): the members HuaweiRewardAd calls.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.sirius.nga.mediation.MediationBaseManager;

/**
 * One loaded reward video: showing it plays it to the end, grants the reward and closes.
 */
public class NGRewardVideoAd {
    private final MediationBaseManager manager;
    private final Handler main;
    private RewardAdInteractionListener listener;

    public NGRewardVideoAd(String codeId, Handler main) {
        this.manager = new MediationBaseManager(codeId);
        this.main = main;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays in this stub: one post fires show, complete, a verified reward and close
     * together, where the real SDK shows the video to the user first.
     */
    public void showRewardVideoAd(Activity activity) {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (activity == null || activity.isFinishing()) {
                listener.onVideoError();
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}

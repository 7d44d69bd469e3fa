/*
 * Stand-in for the NGA ad SDK (not served by any registry): the members HuaweiRewardAd calls.
 */
package cn.sirius.nga.ad;

public class NGAdBase {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        void onRewardVideoCached(NGRewardVideoAd ad);
    }
}

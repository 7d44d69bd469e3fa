/*
 * Stand-in for the NGA ad SDK (not served by any registry): the members HuaweiRewardAd calls.
 */
package cn.sirius.nga.mediation;

public class MediationBaseManager {
    private MediationAdEcpmInfo ecpm;

    public MediationBaseManager(String placementId) {
        ecpm = new MediationAdEcpmInfo(placementId);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public void destroy() {
        ecpm = null;
    }
}

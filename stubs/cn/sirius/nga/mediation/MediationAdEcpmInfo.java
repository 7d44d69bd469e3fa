/*
 * Stand-in for the NGA ad SDK (not served by any registry): the members HuaweiRewardAd calls.
 */
package cn.sirius.nga.mediation;

/**
 * The price of the stand-in's one ad: eCPM 1500 (fen per thousand shows) from the stand-in network.
 */
public class MediationAdEcpmInfo {
    private final String placementId;

    public MediationAdEcpmInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getEcpm() {
        return "1500";
    }

    public String getSdkName() {
        return "nga";
    }

    public String getCustomSdkName() {
        return "";
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return "";
    }

    public String getRitType() {
        return "reward";
    }

    public String getAbTestId() {
        return "";
    }

    public String getScenarioId() {
        return "";
    }

    public String getSegmentId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }
}

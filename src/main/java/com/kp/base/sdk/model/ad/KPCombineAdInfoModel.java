/*
 * Gathers the role, the reward name and amount, the placement and extra data for one reward-ad
 * request, through setters on public fields.
 */
package com.kp.base.sdk.model.ad;

/**
 * What the game asks for when it shows a reward ad.
 */
public class KPCombineAdInfoModel {
    public String roleId;
    public String rewardName;
    /**
     * Stays 0 when setRewardAmount is never called.
     */
    public int rewardAmount;
    public String placementName;
    public String extraData;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}

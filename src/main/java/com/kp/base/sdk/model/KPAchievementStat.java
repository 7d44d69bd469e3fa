/*
 * Plain public-field holder referenced from KPAchievementModel.stats.
 */
package com.kp.base.sdk.model;

public class KPAchievementStat {

    /**
     * 成就等级
     */
    public int level;
    /**
     * 解锁率
     */
    public float rarity;

}

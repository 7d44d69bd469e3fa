/*
 * Plain data holder for one achievement's display text, step progress and reach state, with
 * optional stats in a KPAchievementStat.
 */
package com.kp.base.sdk.model;

public class KPAchievementModel {
    public static final int VISIBLE_FALSE = 1;
    public static final int VISIBLE_TRUE = 0;
    public String title;
    public String subTitle;
    public String displayId;
    public String achieveIcon;

    public int step; //总的步骤数

    public String achievementId;

    public int type;

    /**
     * 已达成步骤数
     * */
    public int reachedStep;

    /**
     * 达成时间，时间戳
     * */
    public long reachedTime;

    /**
     * Visibility is an int flag: 0 (VISIBLE_TRUE) is the default, and 1 is VISIBLE_FALSE.
     */
    public int visible = VISIBLE_TRUE;
    public boolean fullReached;
    public boolean isChanged = false;

    public KPAchievementStat stats;

}

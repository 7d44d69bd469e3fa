/*
 * Enumerates the tracking events, each bound to a fixed snake_case event name. There are two
 * guide-start events, an old name and a new one, and they stay distinct constants with different
 * strings.
 */
package com.kp.base.sdk.model;

public enum KPCombineEvent {
    kpEventStart("kp_app_start"),

    /**
     * 引导开始-旧
     */
    kpEventGuideStart("sng_tutorial_start"),

    /**
     * 引导开始-新
     */
    kpEventGuideStart2("kp_tutorial_start"),
    /**
     * 引导结束
     */
    kpEventGuideEnd("kp_tutorial_end"),

    /**
     * 次日留存
     */
    kpEventSecondRetention("kp_1d_retention"),
  /**
     * 登录
     */
    kpEventLogin("kp_login"),

    /**
     * 进入游戏
     */
    kpEventRoleInfo("kp_enter_game"),
    /**
     * 支付
     */
    kpEventCheckoutInitiated("kp_checkout_initiated"),
    /*
     广告初始化
     */
    kpEventAdInit("kp_ad_init"),
    /*
     广告点击
     */
    kpEventAdRewardClick("kp_ad_reward_click"),
    /*
     广告完成
     */
    kpEventAdRewardFinish("kp_ad_reward_finish");

    private final String name;

    KPCombineEvent(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }

    /**
     * Returning the bound name means string concatenation and logging show, for example,
     * "kp_login" instead of the constant name kpEventLogin.
     */
    @Override
    public String toString() {
        return name;
    }
}

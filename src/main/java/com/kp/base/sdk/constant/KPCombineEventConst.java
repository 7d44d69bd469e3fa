/*
 * Defines the three event name strings the SDK sends when a game is entered, while it stays live,
 * and when it is left.
 */
package com.kp.base.sdk.constant;

public class KPCombineEventConst {
    /**
     * 进入游戏
     */
    public static final String KPEventEnterGame = "kp_sdk_game_enter";

    /**
     * 存活心跳
     */
    public static final String KPEventLiveGame = "kp_sdk_game_live";

    /**
     * 离开游戏
     */
    public static final String KPEventLeaveGame = "kp_sdk_game_leave";

}

package com.kp.combine.sdk.callback;

import com.kp.base.sdk.response.KPTapAchievementResponse;

/**
 * TapTap成就回调
 */
public abstract class KPTapAchievementCallback {
    //taptap登录
    public void onAchievementTapLogin(KPTapAchievementResponse response){

    }
    //成就状态更新
    public void onAchievementStatusUpdate(KPTapAchievementResponse response){

    }
    //成就初始化完成
    public void onAchievementSDKInitSuccess(KPTapAchievementResponse response){

    }
}

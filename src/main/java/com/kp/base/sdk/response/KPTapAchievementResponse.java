/*
 * Tap achievement result that adds status codes 30 to 35, an achievement model and an exception
 * for the caller.
 */
package com.kp.base.sdk.response;

import com.kp.base.sdk.model.KPAchievementException;
import com.kp.base.sdk.model.KPAchievementModel;

public class KPTapAchievementResponse extends KPCombineResponse
{
    public static final int KPAchievementInitSuccess = 30;//Tap成就初始化-成功
    public static final int KPAchievementInitFail = 31;//Tap成就初始化-未成功
    public static final int KPAchievementLoginTapSuccess = 32;//Tap登录-成功
    public static final int KPAchievementLoginTapFail = 33;//Tap登录-失败
    public static final int KPAchievementLoginNoTap = 34;//非Tap登录，Tap成就系统不可用
    public static final int KPAchievementNoLogin = 35;

    public KPAchievementModel achievementModel;
    public KPAchievementException exception;

    /**
     * Codes 30 to 34 each get a fixed text. Code 35, SUCCESS, FAIL and every other status get the
     * same fallback text, and unlike the base getMsg, msg is never consulted. For example, status
     * 33 gives the Tap login failure text and status 1 gives the fallback.
     */
    @Override
    public String getMsg()
    {
        if ( getStatus() == KPAchievementInitSuccess )
        {
            return "Tap成就初始化成功";
        }
        else if ( getStatus() == KPAchievementInitFail )
        {
            return "Tap成就初始化失败";
        }
        else if ( getStatus() == KPAchievementLoginTapSuccess )
        {
            return "Tap登录成功";
        }
        else if ( getStatus() == KPAchievementLoginTapFail )
        {
            return "Tap登录失败";
        }
        else if ( getStatus() == KPAchievementLoginNoTap )
        {
            return "非Tap登录，Tap成就系统不可用";
        }
        else
        {
            return "状态未设置";
        }
    }
}

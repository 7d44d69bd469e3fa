/*
 * Anti-addiction result where ageRange marks minor (0) or adult (1). getMsg gives fixed texts for
 * statuses 21, 22 and 23 and one fallback text for any other status, and it never reads msg.
 */
package com.kp.base.sdk.response;

public class KPCombineAntiResponse extends KPCombineResponse
{
    public int ageRange; //0未成年、1成年

    @Override
    public String getMsg()
    {
        if ( getStatus() == KPAntiEnterGame )
        {
            return "用户进入游戏";
        }
        else if ( getStatus() == KPAntiTimeLimit )
        {
            return "未成年用户时间限制";
        }
        else if ( getStatus() == KPAntiPayLimit )
        {
            return "未成年用户支付限制";
        }
        else
            return "状态未设置";
    }
}

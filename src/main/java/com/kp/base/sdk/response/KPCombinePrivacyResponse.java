/*
 * Privacy-consent result whose getMsg gives fixed texts for SUCCESS (agreed) and FAIL (refused).
 * Other statuses, such as PRIVACY_REFUSE (2), fall back to the base rules.
 */
package com.kp.base.sdk.response;

/**
 * 隐私政策授权的返回内容
 */
public class KPCombinePrivacyResponse extends KPCombineResponse
{


    @Override
    public String getMsg()
    {
        if ( getStatus() == SUCCESS )
        {
            return "用户同意授权";
        }
        else if ( getStatus() == FAIL )
        {
            return "用户不同意授权";
        }
        else
        {
            return super.getMsg();
        }
    }
}

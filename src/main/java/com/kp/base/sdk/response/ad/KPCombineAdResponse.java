/*
 * Ad event result in which status holds one of the codes from 1000 to 1016, none of which collide
 * with the base codes, and placement, adInfo and error describe the ad involved. getMsg is not
 * overridden, and since no ad code equals SUCCESS, each one reads as msg or "fail". toJSON
 * serializes the three private objects through Gson, while the inherited toJSONObject leaves them
 * out.
 */
package com.kp.base.sdk.response.ad;

import com.kp.base.sdk.model.ad.KPCombineAdError;
import com.kp.base.sdk.model.ad.KPCombineAdInfo;
import com.kp.base.sdk.model.ad.KPCombineAdPlacement;
import com.kp.base.sdk.response.KPCombineResponse;

public class KPCombineAdResponse extends KPCombineResponse
{
    //广告的状态

    public static final int KP_COMBINE_AD_SHOW_SUCCESS = 1001; //广告展示成功

    public static final int KP_COMBINE_AD_SHOW_FAIL = 1002; //广告展示失败

    public static final int KP_COMBINE_AD_NO_USE = 1003;   //商业渠道不可用

    public static final int KP_COMBINE_AD_CLICK = 1004; //点击广告

    public static final int KP_COMBINE_AD_CLOSE = 1005; //广告关闭

    public static final int KP_COMBINE_AD_NO_READY = 1006; //广告未加载缓存（或者未初始化）

    public static final int KP_COMBINE_AD_AVAILABLE = 1007; //广告可用

    public static final int KP_COMBINE_AD_NO_AVAILABLE = 1008; //广告不可用

    public static final int KP_COMBINE_AD_LOAD = 1009;   //加载缓存广告

    public static final int KP_COMBINE_AD_FAIL = 1010; //广告加载失败

    public static final int KP_COMBINE_AD_TIMEOUT = 1011; //广告加载超时

    public static final int KP_COMBINE_AD_NO_INIT = 1012; //广告未初始化

    public static final int KP_COMBINE_AD_LIMIT = 1013; //达到最大次数

    public static final int KP_COMBINE_AD_SKIP = 1014;

    public static final int KP_COMBINE_AD_ID_NO_VALID = 1015;  //广告ID值无效

    public static final int KP_COMBINE_AD_DISABLED = 1016;  //广告禁用

    /**
     * Set only through the setters. Any of these three left unset stays null, and its getter
     * returns null.
     */
    private KPCombineAdPlacement placement;

    private KPCombineAdInfo adInfo;

    private KPCombineAdError error;
    //收到 KP_COMBINE_AD_GET_REWARD 时游戏发放奖励
    public static final int KP_COMBINE_AD_GET_REWARD = 1000;

    public KPCombineAdInfo getAdInfo()
    {
        return adInfo;
    }

    public KPCombineAdError getError()
    {
        return error;
    }

    public KPCombineAdPlacement getPlacement()
    {
        return placement;
    }

    public void setAdInfo( KPCombineAdInfo adInfo )
    {
        this.adInfo = adInfo;
    }

    public void setError( KPCombineAdError error )
    {
        this.error = error;
    }

    public void setPlacement( KPCombineAdPlacement placement )
    {
        this.placement = placement;
    }
}

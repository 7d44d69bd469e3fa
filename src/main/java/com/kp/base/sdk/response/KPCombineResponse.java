/*
 * Base result passed back from SDK operations, made of an integer status taken from the shared
 * codes below, an optional message and a free-form data map. Subclasses add fields and override
 * getMsg to give texts for their own codes. toJSON reflects every instance field through Gson,
 * subclass fields included, while toJSONObject writes only status, the raw msg and data.
 */
package com.kp.base.sdk.response;

import com.google.gson.Gson;
import com.kp.base.sdk.utils.KPStrUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KPCombineResponse
{
    //公共状态
    public static final int SUCCESS = 1;   //操作成功

    public static final int FAIL = 0;    //请求或操作失败

    public static final int PRIVACY_REFUSE = 2; //隐私政策授权拒绝

    public static final int LOGOUT_EXIT = 4;    //游戏登出或退出提示

    public static final int KPPaying = 5;//支付中

    public static final int ERROR_ORDER_FAIL = 10004;   //订单创建失败

    public static final int CANCEL = 10003; //取消操作

    public static final int ERROR_NET = 10005; //网络错误

    public static final int ERROR_NO_SEND = 10006; //订单未发送

    public static final int ERROR_VERIFY = 10007; //验证错误

    public static final int ERROR_PARAM_ERROR = 10008; //参数错误

    public static final int ERROR_PARAM_UNKNOWN_ERROR = 10009;//参数未知错误

    public static final int ERROR_PRICE_UNKNOWN_ERROR = 10010;//价格未知错误

    public static final int ERROR_CHANNEL_ORDER_FAIL = 10011; //渠道订单信息获取失败

    public static final int ERROR_PAI_FAIL = 10012;//渠道支付失败

    public static final int ERROR_GOOGLE_IAP_CODE = 12000; //Google IAP CODE

    //需要上报的数据
    public static final int ERROR_GOOGLE_SERVICE_FAIL = 12100;//google服务连接失败
    public static final int ERROR_GOOGLE_IAP_PRODUCT_FAIL = 12101;//商品信息匹配失败
    public static final int ERROR_GOOGLE_IAP_UNKNOWN = 12102;//google未知错误

    //google error
    public static final int ERROR_GOOGLE_IAP_FEATURE_NOT_SUPPORTED = 11998; //不支持

    public static final int ERROR_GOOGLE_IAP_SERVICE_DISCONNECTED = 11999;//未连接

    public static final int ERROR_GOOGLE_IAP_USER_CANCELED = 12001;//取消

    public static final int ERROR_GOOGLE_IAP_SERVICE_UNAVAILABLE = 12002; //网络问题

    public static final int ERROR_GOOGLE_IAP_BILLING_UNAVAILABLE = 12003;//不可用

    public static final int ERROR_GOOGLE_IAP_ITEM_UNAVAILABLE = 12004;//商品不可售

    public static final int ERROR_GOOGLE_IAP_DEVELOPER_ERROR = 12005;//开发者错误

    public static final int ERROR_GOOGLE_IAP_ERROR = 12006; //错误

    public static final int ERROR_GOOGLE_IAP_ITEM_ALREADY_OWNED = 12007;//已拥有商品

    public static final int ERROR_GOOGLE_IAP_ITEM_NOT_OWNED = 12008;//未拥有商品

    public static final int ERROR_GOOGLE_IAP_SERVICE_TIMEOUT = 11997;//连接超时

    public static final int ERROR_GOOGLE_IAP_NETWORK_ERROR = 12012; //连接速度慢

    //敏感词
    public static final int ERROR_SENSITIVE_WORD_2 = 14002;
    public static final int ERROR_SENSITIVE_WORD_3 = 14003;

    //匹配不到商品信息
    public static final int ERROR_PRODUCT_QUERY_FAIL = 12108;

    //防沉迷
    public static final int KPAntiUnKnown = 20;//防沉迷错误，未知错误
    public static final int KPAntiEnterGame = 21;//进入游戏
    public static final int KPAntiTimeLimit = 22;//未成年时间限制
    public static final int KPAntiPayLimit = 23;//未成年支付限制
    public static final int KPAntiAccountSwitch = 24;//切换账号
    public static final int KPAntiAgeLimit = 25;

    /**
     * Raw message. getMsg returns it only when status is not SUCCESS and the message is non-empty.
     */
    private String msg;

    /**
     * Defaults to 0, which equals FAIL, so a response that is never given a status reads as
     * failed.
     */
    private int status;

    /**
     * Starts as an empty map. setData may replace it with any map, null included.
     */
    private Map<String, Object> data = new HashMap<>();

    public Map<String, Object> getData()
    {
        return data;
    }

    /**
     * SUCCESS always yields "success" whatever msg holds. Otherwise a msg that KPStrUtil.isEmpty
     * does not flag is returned, else "fail". For example, status ERROR_NET with msg null gives
     * "fail", and with msg "timeout" gives "timeout".
     */
    public String getMsg()
    {
        if ( status == SUCCESS )
            return "success";
        else if ( !KPStrUtil.isEmpty( msg ) )
            return msg;
        else
            return "fail";
    }

    public int getStatus()
    {
        return status;
    }

    public void setData( Map<String, Object> data )
    {
        this.data = data;
    }

    public void setMsg( String msg )
    {
        this.msg = msg;
    }

    public void setStatus( int status )
    {
        this.status = status;
    }


    /**
     * Gson serializes the runtime class, so subclass fields appear too. The output carries the raw
     * msg field rather than getMsg, and static constants are skipped.
     */
    public String toJSON()
    {
        return new Gson().toJson( this );
    }

    /**
     * Writes the raw msg, so a SUCCESS response keeps its stored message here instead of
     * "success". org.json drops the msg key when msg is null.
     */
    public JSONObject toJSONObject()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put( "status", status );
            json.put( "msg", msg );
            json.put( "data", data );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return json;
    }
}

package com.kp.base.sdk.response;

/**
 * 支付的返回内容
 */
public class KPCombinePayResponse extends KPCombineResponse
{
    //服务器订单号
    public String orderExtra;
    //游戏订单号
    public String gameOrderId;
    //产品ID
    public String productId;
    //支付环境:0-沙箱；1-生产环境；-1:未知
    public int isProduction;
}

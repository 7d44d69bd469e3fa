/*
 * Holds the SDK server base URLs for each environment plus a China flag, all as public static
 * fields that are not final, so any code can reassign them at runtime.
 */
package com.kp.base.sdk.constant;

public class KPCombineServer {

    public static boolean KP_COMBINE_CN = true;

    public static String URL_SDK = "https://sdk.example/api/v1";
    /**
     * 地址 别名
     */
    public static String URL_SDK_ALIAS = "https://sdk-alias.example/api/v1";

    /**
     * Defaults to the same value as URL_SDK.
     */
    public static String URL_SDK_DEBUG = "https://sdk.example/api/v1";
    /**
     * 内网地址
     */
    public static String URL_SDK_dev = "http://203.0.113.51:7001/api/v1";
    /**
     * 灰度地址
     */
    public static String URL_SDK_sta = "https://sdk-sta.example/api/v1";
    /**
     * 外网地址
     */
    public static String URL_SDK_test = "https://sdk-test.example/api/v1";
    /**
     * 预上线
     */
    public static String URL_SDK_tmp = "https://sdk-tmp.example/api/v1";

}

/*
 * Mutable static settings: a region flag and service URLs copied from KPCombineServer when this
 * class initializes, an API level, a test-build flag and two request codes.
 */
package com.kp.base.sdk.constant;

public class KPCombineConstantIn {
    /**
     * These fields are not final, so reassigning one at runtime changes only this class's copy and
     * leaves KPCombineServer untouched.
     */
    public static boolean REGION_CN = KPCombineServer.KP_COMBINE_CN;

    public static int API_LEVEL = 10;
    /**
     * 临时服务URL
     */
    public static String URL_SDK_tmp = KPCombineServer.URL_SDK_tmp;
    /**
     * 测试服务URL
     */
    public static String URL_SDK_test = KPCombineServer.URL_SDK_test;
    /**
     * Dev服务URL
     */
    public static String URL_SDK_dev = KPCombineServer.URL_SDK_dev;
    /**
     * 预审开发服务URL
     */
    public static String URL_SDK_sta = KPCombineServer.URL_SDK_sta;
    /**
     * qz服务URL
     */
    public static String URL_SDK_DEBUG = KPCombineServer.URL_SDK_DEBUG;
    /**
     * 正式服务URL
     */
    public static String URL_SDK = KPCombineServer.URL_SDK;
    /**
     * 别名方式访问正式服务URL
     */
    public static String URL_SDK_ALIAS = KPCombineServer.URL_SDK_ALIAS;
    /**
     * 测包(收集发布)
     */
    public static boolean TEST_ONLY = true;


    /**
     * GOOGLE  登陆 REQUEST_CODE
     */
    public static final int KP_REQUEST_CODE_GOOGLE_SIGN_IN = 200001;

    /**
     * Request code distinct from KP_REQUEST_CODE_GOOGLE_SIGN_IN, which is 200001.
     */
    public static final int REQUEST_CODE_ACTIVITY = 100001;

}

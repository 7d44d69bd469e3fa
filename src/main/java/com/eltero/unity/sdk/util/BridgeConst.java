/*
 * String names the Unity side uses to pick an Android SDK call, one per feature: ads,
 * initialization, login, product queries, payment, role info, logout, event tracking, permissions,
 * language, review, sensitive words, feedback, and queries such as login state, channel config and
 * device id.
 */
package com.eltero.unity.sdk.util;

/**
 * Interface fields are implicitly public static final, so each literal is a compile-time constant
 * copied into the classes that read it, and those classes must be recompiled after a value
 * changes.
 */
public interface BridgeConst {

    //Unity->Android SDK call Method

    //广告初始化
    String SDK_METHOD_AD_INIT = "sdkAdInit";

    String SDK_METHOD_AD_SHOW = "sdkAdShow";

    String SDK_METHOD_AD_ENABLED = "sdkAdEnabled";

    //sdk初始化
    String SDK_METHOD_INIT = "sdkInit";

    //登录
    String SDK_METHOD_LOGIN = "sdkLogin";

    //登录
    String SDK_METHOD_LOGIN_TAP = "sdkLoginTap";

    //查询商品信息
    String SDK_METHOD_QUERY_PRODUCT = "sdkQueryProducts";

    //充值
    String SDK_METHOD_PAY = "sdkPay";

    //角色信息
    String SDK_METHOD_ROLE_INFO = "sdkRoleInfo";

    //退出登录
    String SDK_METHOD_LOGOUT = "sdkLogout";

    String SDK_METHOD_LOGOUT_REGISTER = "sdkLogoutRegister";

    String SDK_METHOD_TRACK_EVENT = "sdkTrackEvent";

    String SDK_METHOD_PERMISSION = "sdkPermission";

    String SDK_METHOD_ANTI = "sdkAnti";

    String SDK_METHOD_ANTI_TIP = "sdkAntiTip";

    String SDK_METHOD_PRIVATE = "sdkPrivate";

    String SDK_METHOD_LANG = "sdkLanguage";

    String SDK_METHOD_REVIEW = "sdkReview";

    String SDK_METHOD_SENSITIVE_WORD = "sdkSensitiveWord";

    String SDK_METHOD_SENSITIVE_WORD_CHECK = "sdkSensitiveWordCheck";

    //意见反馈渠道配置
    String SDK_METHOD_FEEDBACK = "sdkFeedback";

    //意见反馈回调
    String SDK_METHOD_FEEDBACK_CALLBACK = "sdkFeedbackCallback";

    //是否开启退出弹窗
    String SDK_METHOD_RETURN_IS_EXIT_DIALOG_ENABLED = "sdkIsExitDialogEnabled";

    //是否登录
    String SDK_METHOD_RETURN_IS_LOGIN = "sdkIsLogin";

    //获取登录模式
    String SDK_METHOD_RETURN_LOGIN_MODEL = "sdkLoginModel";

    //获取渠道配置
    String SDK_METHOD_RETURN_CHANNEL_CONFIG = "sdkChannelConfig";

    //获取设备标识 DeviceId
    String SDK_METHOD_RETURN_DEVICE_ID = "sdkDeviceId";
}

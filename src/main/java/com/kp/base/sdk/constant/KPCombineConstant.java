/*
 * Shared public constants: the SDK version string, a permission-to-label lookup, channel name
 * strings and result codes. Everything is static, and the only method builds its map fresh on each
 * call. The channel strings differ in case from the LanviLorChannelType titles, for example "VIVO"
 * here and "Vivo" there, so the two cannot be swapped in string comparisons.
 */
package com.kp.base.sdk.constant;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

public class KPCombineConstant {
    //SDK版本
    public static final String CombineVersion = "1.1.3";

    /**
     * Returns a new HashMap on each call, so a caller may modify it without affecting others.
     * Several permissions share one label; READ_SMS, SEND_SMS and RECEIVE_SMS all map to 短信, so
     * label values are not unique.
     */
    public static Map<String, String> PERMISSION_MAP() {
        Map<String, String> result = new HashMap<>();
        result.put(Manifest.permission.READ_PHONE_STATE, "设备");
        result.put(Manifest.permission.READ_SMS, "短信");
        result.put(Manifest.permission.SEND_SMS, "短信");
        result.put(Manifest.permission.RECEIVE_SMS, "短信");
        result.put(Manifest.permission.CAMERA, "相机");
        result.put(Manifest.permission.READ_CONTACTS, "联系人");
        result.put(Manifest.permission.WRITE_CONTACTS, "联系人");
        result.put(Manifest.permission.ACCESS_FINE_LOCATION, "位置");
        result.put(Manifest.permission.ACCESS_COARSE_LOCATION, "位置");
        result.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        result.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        result.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        return result;
    }

    /**
     * TapTap渠道
     */
    public static final String KP_Channel_TapTap = "TapTap";

    /**
     * Google渠道
     */
    public static final String KP_Channel_Google = "Google";

    /**
     * Apple  渠道
     */
    public static final String KP_Channel_Apple = "Apple";

    /**
     * YYB   渠道
     */
    public static final String KP_Channel_YYB = "YYB";
    /**
     * Vivo   渠道
     */
    public static final String KP_Channel_Vivo = "VIVO";

    /**
     * Oppo   渠道
     */
    public static final String KP_Channel_Oppo = "OPPO";

    /**
     * XiaoMi  渠道
     */
    public static final String KP_Channel_XiaoMi = "XiaoMi";

    /**
     * JiuYou   渠道
     */
    public static final String KP_Channel_JiuYou = "JiuYou";

    /**
     * BiliBili   渠道
     */
    public static final String KP_Channel_BiliBili = "BiliBili";
    /**
     * Mumu   渠道
     */
    public static final String KP_Channel_Mumu = "MuMu";

    /**
     * 4399   渠道
     */
    public static final String KP_Channel_4399 = "4399";
    /**
     * ElteRo 渠道
     */
    public static final String KP_Channel_ElteRo = "ElteRo";

    /**
     * Three consecutive codes, 16200 to 16202, distinct from the 100001 and 200001 request codes
     * in KPCombineConstantIn.
     */
    public static final int KP_COMBINE_RESULT_CODE_FILE_CHOOSER__FOR_ANDROID_5 = 16200;
    public static final int KP_COMBINE_RESULT_CODE_FILE_CHOOSER = 16201;
    public static final int KP_COMBINE_RESULT_CODE_FEEDBACK = 16202;
}

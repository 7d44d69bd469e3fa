/*
 * Builds a full request URL by putting a base address, chosen from the configured network type, in
 * front of the given path. A base read through PrefsUtil can then replace it in the production and
 * default-CN cases.
 */
package ellania;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorNetType;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import kpcombines.AppHolder;
import solsalin.PrefsUtil;

public class UrlBuilder {
    static public String build(String url) {
        String resultUrl = "";

        // Index 0 and any negative index fall through to the production base in the else branch.
        // Positive indexes that match none of the listed values also get production.
        if (KPCombineAppData.getInstance().netType.getIndex() > 0) {
            if (KPCombineAppData.getInstance().netType.getIndex() == 1) {//正式地址
                resultUrl = KPCombineConstantIn.URL_SDK + url;
            } else if (KPCombineAppData.getInstance().netType.getIndex() == 2) {//测试地址
                resultUrl = KPCombineConstantIn.URL_SDK_test + url;
            } else if (KPCombineAppData.getInstance().netType.getIndex() == 3) {//灰度地址
                resultUrl = KPCombineConstantIn.URL_SDK_sta + url;
            } else if (KPCombineAppData.getInstance().netType.getIndex() == 100) {//开发地址
                resultUrl = KPCombineConstantIn.URL_SDK_dev + url;
            } else if (KPCombineAppData.getInstance().netType.getIndex() == LanviLorNetType.Tmp.getIndex()) {
                resultUrl = KPCombineConstantIn.URL_SDK_tmp + url;
            } else {
                resultUrl = KPCombineConstantIn.URL_SDK + url;
            }
        } else {//正式地址
            resultUrl = KPCombineConstantIn.URL_SDK + url;
        }

        //如果是国内默认环境或正式环境，且本地存储了服务器地址就用本地的服务器地址
        if ((KPCombineConstantIn.REGION_CN && KPCombineAppData.getInstance().netType.getIndex() == 0) || KPCombineAppData.getInstance().netType.getIndex() == 1) {
            String prefSdkURL = PrefsUtil.getPrefString(AppHolder.context, "SharedPreferences_Local_Sdk_Url_Combine", "");
            if (!KPStrUtil.isEmpty(prefSdkURL)) {//如果不为空，直接用存储的URL
                resultUrl = prefSdkURL + url;
            }
        }

        return resultUrl;
    }
}

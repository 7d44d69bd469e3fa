/*
 * Runs the privacy-agreement step. It records the calling Activity for a later SDK init, loads
 * language data, stores each agreement in KPCombineAppData by type, and then either reports
 * consent at once or shows the privacy dialog. It can also switch to the real-name panel or back
 * to the account login page. Consent is kept in the SharedPreferences file
 * SharedPreferences_Privacy_Init, which UserPrefs.isPrivacyInit reads, so the dialog appears only
 * while no consent is stored.
 */
package garravan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.kp.base.sdk.constant.LanviLorAgreementType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.ArrayList;

import peltetia.PrivacyDialog;
import talrodex.RealNamePanel;
import daldeto.AccountLoginPage;
import solsalin.LanguageHelper;

public class PrivacyFlowManager {
    public static PrivacyFlowManager instance;

    public void startPrivacyFlow(Activity activity, ArrayList<KPCombineAgreementModel> agreementList, boolean showPrivacyDialog) {
        // CombineSdkManager.initSdk later reads this Activity, so it has to be set before init
        // runs.
        ViewManager.getInstance().pendingActivity = activity;

        // 加载语言数据
        LanguageHelper.loadLanguageMap();

        // 初始化数据模型
        for (int i = 0; i < agreementList.size(); i++) {
            KPCombineAgreementModel agreementModel = agreementList.get(i);
            // A later agreement of the same type overwrites an earlier one; types other than these
            // three are ignored.
            if (LanviLorAgreementType.PRIVACY_POLICY == agreementModel.getType()) {
                // 添加隐私协议
                KPCombineAppData.getInstance().privacyAgreementModel = agreementModel;
            } else if (LanviLorAgreementType.TERMS_OF_SERVICE == agreementModel.getType()) {
                // 添加用户协议
                KPCombineAppData.getInstance().termsOfServiceAgreementModel = agreementModel;
            } else if (LanviLorAgreementType.CHILD_POLICY == agreementModel.getType()) {
                // 添加儿童隐私协议
                KPCombineAppData.getInstance().childAgreementModel = agreementModel;
            }

        }

        // The privacy and terms agreements are required. These checks read the shared
        // KPCombineAppData fields, so a model stored by an earlier call also passes them.
        if (KPCombineAppData.getInstance().privacyAgreementModel == null) {
            throw new IllegalArgumentException("KPSDK.privacy 函数，隐私条款 KPEAgreementType.PRIVACY_POLICY 为必传字段，具体请参考 sdk 文档处理");
        }

        if (KPCombineAppData.getInstance().termsOfServiceAgreementModel == null) {
            throw new IllegalArgumentException("KPSDK.privacy 函数，隐私条款 KPEAgreementType.TERMS_OF_SERVICE 为必传字段，具体请参考 sdk 文档处理");
        }

        // Reached only when both required agreements are present, because the throws above leave
        // this flag unchanged.
        KPCombineAppData.getInstance().isInitPrivacy = true;

        // 判断用户是否已同意隐私协议
        boolean isAgreePrivacy = UserPrefs.isPrivacyInit(activity);
        KPCombineLog.i("isAgreePrivacy = " + isAgreePrivacy);
        if (isAgreePrivacy) {
            CallbackMgr.getInstance().onPrivacyResult(true);
        } else {
            if (showPrivacyDialog) {
                // 显示隐私协议界面
                ViewManager.getInstance().showView(PrivacyDialog.class, agreementList, null, null);
            } else {
                // Without a dialog, consent is assumed: success is reported and the same flag that
                // isPrivacyInit reads is stored, so later calls take the agreed branch.
                CallbackMgr.getInstance().onPrivacyResult(true);

                SharedPreferences sharedPreferences = activity.getSharedPreferences("SharedPreferences_Privacy_Init", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("SharedPreferences_Privacy_Init", true);
                    editor.apply();
                }
            }
        }
    }

    public void showHomePage() {
        ViewManager.getInstance().showView(RealNamePanel.class, null, null, null);
    }

    public void showRestartPage() {
        // Session data is cleared before the login page is shown.
        KPCombineAppData.getInstance().resetData();
        KPCombineAppData.getInstance().resetData();
        // Called only to make sure the SingletonManager instance exists.
        SingletonManager.getInstance();
        KPCombineAppData.getInstance().resetData();
        ViewManager.getInstance().showView(AccountLoginPage.class, null, null, null);
    }

    public static PrivacyFlowManager getInstance() {
        if (instance == null) {
            instance = new PrivacyFlowManager();
        }
        return instance;
    }
}

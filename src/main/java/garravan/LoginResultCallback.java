/*
 * Handles a login HTTP result. On success it shows a toast with the user's nickname and a
 * translated success text. On failure it sends the user back to the account login page through
 * PrivacyFlowManager.showRestartPage.
 */
package garravan;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.ui.widget.KPCombineToast;
import com.kp.combine.sdk.utils.KPUIUtil;

import tornetec.BaseModel;
import tornetec.UserModel;
import solsalin.LanguageHelper;

public class LoginResultCallback extends KPHttpResultCallback {

    public LoginResultCallback(PrivacyFlowManager flow) {
        this.flow = flow;
    }

    public final PrivacyFlowManager flow;

    @Override
    public void result(BaseModel model) {
        super.result(model);

        if (model.success) {
                    // On success the model is cast to UserModel, so the request behind this
                    // callback must return that type.
                    UserModel userModel = (UserModel) model;
                    KPCombineToast.show(KPUIUtil.getActivity(), userModel.nickName + LanguageHelper.translate("kp_login_success"));

                } else {
                    KPCombineLog.i(Thread.currentThread().getName());

                    flow.showRestartPage();
                }
            }
    }

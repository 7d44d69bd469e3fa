/*
 * Handles a login reply. On success it shows a toast made of the user's nickname and a success
 * text. On failure it obtains the LoginManager singleton and reads the login type's ordinal.
 */
package garravan;

import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.ui.widget.KPCombineToast;
import com.kp.combine.sdk.utils.KPUIUtil;

import tornetec.BaseModel;
import tornetec.UserModel;

public class LoginCallback extends KPHttpResultCallback {
    public final LanviLorLoginType loginType;

    @Override
    public void result(BaseModel baseModel) {
        super.result(baseModel);
        if (baseModel.success) {
            // This cast assumes a successful login reply is a UserModel.
            KPCombineToast.show(KPUIUtil.getActivity(), ((UserModel) baseModel).nickName + " 登录成功");
            return;
        }
        LoginManager.getInstance();
        this.loginType.ordinal();
    }

    /**
     * Only the login type is kept; the LoginManager argument is not stored.
     */
    public LoginCallback(LoginManager loginManager, LanviLorLoginType type) {
        this.loginType = type;
    }
}

/*
 * Handles the reply to the real-name submission. On success it hides the form and shows a
 * confirmation dialog whose OK goes to RealNameSuccessListener; on failure it leaves the form open
 * and shows a warning toast.
 */
package quatevel;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.ui.widget.KPCombineToast;

import tornetec.BaseModel;
import midetro.CommonDialog;

public class RealNameResultCallback extends KPHttpResultCallback {
    public final RealNameDialog dialog;

    public RealNameResultCallback(RealNameDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void result(BaseModel model) {
        super.result(model);
        if (model.success) {
            // The form is only hidden here, which lets RealNameSuccessListener remove it from
            // ViewManager afterwards.
            this.dialog.hide();
            RealNameDialog real = this.dialog;
            int successId = KPResourceUtil.getStringId(real.baseActivity, "kp_combine_anti_success");
            int okId = KPResourceUtil.getStringId(real.baseActivity, "kp_combine_ok_title");
            String success = real.activity.getString(successId);
            String ok = real.activity.getString(okId);
            CommonDialog.getInstance().show(0, real.activity, "", success, ok, "", new RealNameSuccessListener(real), 1);
        } else
            KPCombineToast.showWarn(this.dialog.activity, "");
    }
}

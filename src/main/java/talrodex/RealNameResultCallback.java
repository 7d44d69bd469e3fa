/*
 * Handles the server reply to the real-name request. On success it hides the form and shows a
 * success dialog with an OK label, and its RealNameSuccessListener finishes the flow. On failure
 * it shows a warning toast and leaves the form visible so the user can try again.
 */
package talrodex;

import android.app.Activity;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.ui.widget.KPCombineToast;

import tornetec.BaseModel;
import kpcombines.BaseDialog;
import midetro.CommonDialog;

public class RealNameResultCallback extends KPHttpResultCallback {

    public final RealNamePanel panel;

    public RealNameResultCallback(RealNamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void result(BaseModel response) {
        super.result(response);

        // 提交成功
        if (response.success) {
            // The form is hidden rather than removed here. RealNameSuccessListener removes it by
            // class once the user confirms.
            panel.hide();

            // 警示框
            BaseDialog bd = panel;
            // The panel's activity is the same one stored as its baseActivity, so the string
            // lookups and getString calls use one context.
            Activity act = panel.activity;
            int titleId = KPResourceUtil.getStringId(bd.baseActivity, "kp_combine_anti_success");
            int btnId = KPResourceUtil.getStringId(bd.baseActivity, "kp_combine_ok_title");

            String msg = panel.activity.getString(titleId);
            String ok = panel.activity.getString(btnId);
            String cancel = "";
            int way = 1;
            KPDialogListener listener = new RealNameSuccessListener(panel);
            CommonDialog.getInstance().show(0, act, "", msg, ok, cancel, listener, way);
        }
        // 其他
        else {
            KPCombineToast.showWarn(panel.activity, "实名认证失败");
        }
    }
}

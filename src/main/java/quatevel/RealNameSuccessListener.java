/*
 * Runs when the real-name success dialog is confirmed. It sends a report, removes the real-name
 * form and starts the time-limit check for users whose age range is under 18.
 */
package quatevel;

import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.model.KPCombineAppData;

import kpcombinec.ReportSender;
import garravan.AntiAddictionMgr;
import garravan.ViewManager;

public class RealNameSuccessListener extends KPDialogListener {
    public final RealNameDialog realNameDialog;

    public RealNameSuccessListener(RealNameDialog realNameDialog) {
        super();
        this.realNameDialog = realNameDialog;
    }

    @Override
    public void ok() {
        super.ok();

        // A failing report is only logged, so the form is still removed and the age check still
        // runs.
        try {
            ReportSender.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewManager.getInstance().removeView(RealNameDialog.class);

        if (KPCombineAppData.getInstance().userModel.ageRange < 18)
            AntiAddictionMgr.getInstance().checkTimeLimit();
    }
}

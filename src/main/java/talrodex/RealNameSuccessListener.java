/*
 * Finishes real-name verification once the user confirms the success dialog. It sends a report,
 * removes the real-name panel and, for users under 18, starts the play-time check.
 */
package talrodex;

import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.model.KPCombineAppData;

import kpcombinec.ReportSender;
import garravan.AntiAddictionMgr;
import garravan.ViewManager;

public class RealNameSuccessListener extends KPDialogListener {

    public final RealNamePanel panel;

    public RealNameSuccessListener(RealNamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void ok() {
        super.ok();

        // 上报
        try {
            // A failing report is only printed, so the panel is still removed and the age check
            // still runs.
            ReportSender.send();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 关闭实名信息输入界面
        ViewManager.getInstance().removeView(RealNamePanel.class);

        // 未满18岁时检查时长限制
        if (KPCombineAppData.getInstance().userModel.ageRange < 18) {
            AntiAddictionMgr.getInstance().checkTimeLimit();
        }
    }
}

/*
 * Handles the confirmation shown when the user backs out of real-name entry. Cancel shows the
 * hidden real-name panel again. OK removes that panel from the view manager by class and logs the
 * user out.
 */
package talrodex;

import com.kp.combine.sdk.callback.KPDialogListener;

import garravan.CallbackMgr;
import garravan.ViewManager;

public class RealNameExitListener extends KPDialogListener {

    public final RealNamePanel panel;

    public RealNameExitListener(RealNamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void cancel() {
        super.cancel();
        panel.show();
    }

    @Override
    public void ok() {
        super.ok();

        // 关闭防沉迷界面
        ViewManager vm = ViewManager.getInstance();
        vm.removeView(RealNamePanel.class);

        // 登出账号
        CallbackMgr.getInstance().onLogout();
    }
}

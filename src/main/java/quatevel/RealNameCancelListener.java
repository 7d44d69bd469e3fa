/*
 * Handles the two buttons of the prompt that RealNameDialog raises when the user tries to leave
 * real-name entry.
 */
package quatevel;

import com.kp.combine.sdk.callback.KPDialogListener;

import garravan.CallbackMgr;
import garravan.ViewManager;

/**
 * Answers the leave prompt from RealNameDialog. Cancel shows the hidden form again, while ok
 * removes it and logs out.
 */
public class RealNameCancelListener extends KPDialogListener {

    public final RealNameDialog panel;

    public RealNameCancelListener(RealNameDialog panel) {
        this.panel = panel;
    }

    @Override
    public void cancel() {
        // super runs first, so the base listener's handling comes before this class's own.
        super.cancel();
        panel.show();
    }

    @Override
    public void ok() {
        super.ok();

        // 关闭防沉迷界面
        ViewManager vm = ViewManager.getInstance();
        // The dialog is removed before the logout callback, so no real-name form remains over the
        // logged-out state.
        vm.removeView(RealNameDialog.class);

        // 登出账号
        CallbackMgr.getInstance().onLogout();
    }
}

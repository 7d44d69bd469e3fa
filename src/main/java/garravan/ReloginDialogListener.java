/*
 * On the dialog's ok, clears the config manager's dialogShown flag, shows the loading spinner and
 * requests the game config again.
 */
package garravan;

import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.ui.widget.KPLoading;

public class ReloginDialogListener extends KPDialogListener {
    public final ConfigManager login;

    public ReloginDialogListener(ConfigManager login) {
        this.login = login;
    }

    public void ok() {
        super.ok();
        this.login.dialogShown = false;
        KPLoading.getInstance().show();
        this.login.requestGameConfig();
    }
}

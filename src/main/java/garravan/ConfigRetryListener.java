/*
 * Listener for the config-error dialog. Its OK clears the shared dialogShown flag, shows loading
 * and calls requestGameConfig again, leaving retryCount unchanged.
 */
package garravan;

import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.ui.widget.KPLoading;

public class ConfigRetryListener extends KPDialogListener {

    public final ConfigManager owner;

    public ConfigRetryListener(ConfigManager configManager) {
        super();
        owner = configManager;
    }

    @Override
    public void ok() {
        super.ok();
        this.owner.dialogShown = false;
        KPLoading.getInstance().show();
        this.owner.requestGameConfig();
    }
}

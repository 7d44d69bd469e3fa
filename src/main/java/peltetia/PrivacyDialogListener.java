/*
 * Listener for the follow-up dialog shown when privacy is declined. OK runs
 * PrivacyDialog.acceptPrivacy as if the user had accepted, and cancel reports false to CallbackMgr
 * after the base handling.
 */
package peltetia;

import com.kp.combine.sdk.callback.KPDialogListener;

import garravan.CallbackMgr;

public class PrivacyDialogListener extends KPDialogListener {
    public final peltetia.PrivacyDialog dialog;

    @Override
    public void cancel() {
        super.cancel();
        CallbackMgr.getInstance().onPrivacyResult(false);
    }

    public PrivacyDialogListener(peltetia.PrivacyDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void ok() {
        super.ok();
        dialog.acceptPrivacy();
    }
}

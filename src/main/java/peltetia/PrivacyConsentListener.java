/*
 * Dialog listener whose OK action hands the flag given at construction to CallbackMgr's
 * agreement-result handler, the same way DeleteConfirmListener does.
 */
package peltetia;

import com.kp.combine.sdk.callback.KPDialogListener;

import garravan.CallbackMgr;

public class PrivacyConsentListener extends KPDialogListener {
    public final boolean agreed;

    public PrivacyConsentListener(peltetia.PrivacyDialog dlg, boolean cs) {
        this.agreed = cs;
    }

    @Override
    public void ok() {
        CallbackMgr.getInstance().onAgreementResult(agreed);
    }
}

/*
 * Dialog listener whose OK action passes the outcome flag fixed at construction to CallbackMgr's
 * agreement-result handler.
 */
package elrorex;

import com.kp.combine.sdk.callback.KPDialogListener;

import garravan.CallbackMgr;

public class DeleteConfirmListener extends KPDialogListener {
    public final boolean agreed;

    public DeleteConfirmListener(elrorex.DeleteConfirmDialog dlg, boolean cs) {
        this.agreed = cs;
    }

    @Override
    public void ok() {
        CallbackMgr.getInstance().onAgreementResult(agreed);
    }
}

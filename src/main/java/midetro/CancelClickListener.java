/*
 * Handles the cancel button of a MidDialog by reporting cancel to its listener, if one is set, and
 * then detaching the dialog's view from its parent.
 */
package midetro;

import android.view.View;
import android.view.ViewGroup;

public class CancelClickListener implements View.OnClickListener {
    public final MidDialog dialog;

    public CancelClickListener(MidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.cancel();
        }

        ViewGroup parent = (ViewGroup)dialog.view.getParent();
        if (parent != null) {
            parent.removeView(dialog.view);
        }

    }
}

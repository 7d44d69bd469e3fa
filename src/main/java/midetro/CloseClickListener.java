package midetro;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final MidDialog dialog;

    public CloseClickListener(MidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The close button has no action of its own.
    }
}

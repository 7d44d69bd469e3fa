package midetro;

import android.view.View;

public class MidCloseClickListener implements View.OnClickListener {
    public final MidDialog dialog;

    public MidCloseClickListener(MidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The close button has no action of its own.
    }
}

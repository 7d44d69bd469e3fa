/*
 * Shows a simpler full-screen dialog over an activity's content and wires its three buttons to
 * separate listener objects. The listener objects hold this dialog and read its listener and view
 * only when tapped. A single static instance is always reused, and each show replaces its
 * activity, listener and view. There is no tracking of duplicate dialogs.
 */
package midetro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPDialogListener;

public class MidDialog {

    public static MidDialog instance;
    public Activity activity;
    public KPDialogListener listener;
    public View view;

    /**
     * Unlike CommonDialog, this never creates a second object, even when the earlier view is still
     * on screen.
     */
    public static MidDialog getInstance() {
        if (instance == null) {
            instance = new MidDialog();
        }
        return instance;
    }

    public void show(Activity activity, String title, String message, String ok, String cancel, KPDialogListener listener) {
        KPCombineLog.i("Dialog Show");
        this.activity = activity;
        this.listener = listener;

        // A null cancel is treated as empty, which hides the cancel button at the end of show.
        if (cancel == null) {
            cancel = "";
        }
        int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_dialog_mid");
        view = LayoutInflater.from(this.activity).inflate(layoutId, null, true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        this.activity.addContentView(view, params);

        int id_dialog_title = KPResourceUtil.getId(this.activity, "id_dialog_title");
        int id_dialog_desc = KPResourceUtil.getId(this.activity, "id_dialog_desc");
        int id_ok = KPResourceUtil.getId(this.activity, "id_ok");
        int id_cancel = KPResourceUtil.getId(this.activity, "id_cancel");
        int id_close_btn = KPResourceUtil.getId(this.activity, "id_close_btn");

        TextView title_text = view.findViewById(id_dialog_title);
        TextView message_text = view.findViewById(id_dialog_desc);

        Button ok_btn = view.findViewById(id_ok);
        Button cancel_btn = view.findViewById(id_cancel);
        Button close_btn = view.findViewById(id_close_btn);

        // The close button gets a listener with an empty onClick, so tapping it neither calls the
        // listener nor removes the view.
        ok_btn.setOnClickListener(new OkClickListener(this));
        cancel_btn.setOnClickListener(new CancelClickListener(this));
        close_btn.setOnClickListener(new CloseClickListener(this));

        title_text.setText(title);
        message_text.setText(message);

        ok_btn.setText(ok);
        cancel_btn.setText(cancel);

        // The button is only ever hidden here and never made visible again, but each show inflates
        // a new view, so no state carries over.
        if (cancel.length() == 0){
            cancel_btn.setVisibility(View.GONE);
        }
    }
}

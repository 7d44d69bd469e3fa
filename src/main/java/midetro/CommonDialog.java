/*
 * Shows a full-screen confirm dialog by inflating a layout and adding it over the activity's
 * content, then routes the OK, cancel and close taps to a KPDialogListener. A static map of
 * pending ids stops a second dialog with the same nonzero id while the first is still shown. Each
 * tap clears that id, calls the matching listener method and removes the view. getInstance hands
 * out a fresh object whenever the current one's view is attached, so each shown dialog keeps its
 * own listener and id.
 */
package midetro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPDialogListener;

import kpcombines.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared dialog. Each dialog on screen keeps its own instance and fields.
 */
public class CommonDialog extends BaseDialog {

    /**
     * Keys are boxed Integer dialog ids and the value is always 1; only key presence matters.
     * Being static, it spans every instance.
     */
    public static CommonDialog instance;
    public static Map<Object, Object> pendingDialogs = new HashMap<>();
    public Activity activity;
    public KPDialogListener listener;
    /**
     * 0 means untracked: show never records it, so id 0 never blocks a later dialog.
     */
    public int dialogId = 0;

    @Override
    public void onViewClick(View view) {
        int vid = view.getId();
        // Ids are looked up by resource name on every tap, against the activity passed to the last
        // show.
        int id_ok = KPResourceUtil.getId(activity, "id_ok");
        int id_cancel = KPResourceUtil.getId(activity, "id_cancel");
        int id_close_btn = KPResourceUtil.getId(activity, "id_close_btn");

        if (vid == id_ok) {
            // The id is cleared before the listener runs, so a listener that opens a dialog with
            // the same id is not blocked.
            pendingDialogs.remove(dialogId);
            if (listener != null) {
                listener.ok();
            }
            dismiss();
        } else if (vid == id_cancel) {
            pendingDialogs.remove(dialogId);
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        } else if (vid == id_close_btn) {
            pendingDialogs.remove(dialogId);
            if (listener != null) {
                listener.close();
            }
            dismiss();
        }
    }


    /**
     * While the last dialog is still on screen, a new instance is made for the next one.
     */
    public static CommonDialog getInstance() {
        // A detached view or no view means the old object is reused, and the next show overwrites
        // its activity, listener, id and view.
        if (instance == null || instance.view != null && instance.view.getParent() != null) {
            instance = new CommonDialog();
        }
        return instance;
    }

    public void show(int id, Activity activity, String title, String message, String ok, String cancel, KPDialogListener listener, final int type) {
        KPCombineLog.i("Dialog Show");


        // A duplicate id returns before any field or view is touched. For example, show(5, ...)
        // twice with no tap in between adds only one dialog.
        if (pendingDialogs.containsKey(id)) {
            return;
        }

        if (id != 0) {
            pendingDialogs.put(id, 1);
        }
        this.dialogId = id;

        this.activity = activity;
        this.listener = listener;

        // A null cancel becomes empty, and an empty label hides the cancel button below.
        if (cancel == null) {
            cancel = "";
        }

        int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_dialog");
        view = LayoutInflater.from(this.activity).inflate(layoutId, null, true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        this.activity.addContentView(view, params);

        int id_dialog_title = KPResourceUtil.getId(this.activity, "id_dialog_title");
        int id_dialog_ok_img = KPResourceUtil.getId(this.activity, "id_dialog_ok_img");
        int id_dialog_desc = KPResourceUtil.getId(this.activity, "id_dialog_desc");
        int id_ok = KPResourceUtil.getId(this.activity, "id_ok");
        int id_cancel = KPResourceUtil.getId(this.activity, "id_cancel");
        int id_close_btn = KPResourceUtil.getId(this.activity, "id_close_btn");

        TextView title_text = view.findViewById(id_dialog_title);
        ImageView ok_img = view.findViewById(id_dialog_ok_img);
        TextView message_text = view.findViewById(id_dialog_desc);

        Button ok_btn = view.findViewById(id_ok);
        Button cancel_btn = view.findViewById(id_cancel);
        Button close_btn = view.findViewById(id_close_btn);

        ok_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        close_btn.setOnClickListener(this);

        title_text.setText(title);
        message_text.setText(message);


        ok_btn.setText(ok);
        cancel_btn.setText(cancel);


        int id_space = KPResourceUtil.getId(this.activity, "id_space");

        TextView space = view.findViewById(id_space);

        // With no cancel label, both the spacer and the cancel button are GONE, leaving only OK
        // and close.
        space.setVisibility(cancel.length() == 0 ? View.GONE : View.VISIBLE);
        cancel_btn.setVisibility(cancel.length() == 0 ? View.GONE : View.VISIBLE);
        // Type 0 shows the title text, type 1 shows the OK image instead, and any other value
        // hides both.
        title_text.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        ok_img.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Detaching the view is what closes the dialog; the object itself stays in the static field
     * for reuse.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            if (view != null) {
                parent.removeView(view);
            }
        }
    }
}

/*
 * Shows a notice dialog with one button. onData unpacks a map into the title, text, button label
 * and callback fields, and init inflates the shared mid-dialog layout over the activity and fills
 * it from those fields. A tap on OK removes the dialog through ViewManager and then reports
 * success. init only reads what onData stored, so the data must be delivered first; otherwise the
 * texts are set to null.
 */
package synovia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.utils.KPResourceUtil;

import java.util.Map;

import garravan.ViewManager;
import kpcombines.BaseDialog;

/**
 * A notice with a title, a text and one button (KPCombine.showTip). OK closes it and reports
 * status 1 to the callback, when one is given.
 */
public class TipDialogActivity extends BaseDialog {
    public String title;
    public String content;
    public String ok;
    public KPCombineBaseCallback tipCallback;

    @Override
    public void onData(Object data) {
        // The cast assumes a Map and throws ClassCastException for any other object; a key that is
        // absent leaves its field null.
        Map<?, ?> map = (Map<?, ?>) data;
        title = (String) map.get("title");
        content = (String) map.get("content");
        ok = (String) map.get("ok");
        // The callback is optional, which is why onOk checks it for null before building a
        // response.
        tipCallback = (KPCombineBaseCallback) map.get("callback");
    }

    @Override
    public void init(Activity activity, Object data) {
        baseActivity = activity;
        // With a null root nothing is attached here; addContentView on the next line places the
        // view over the activity's content, filling it.
        view = LayoutInflater.from(activity).inflate(KPResourceUtil.getLayoutId(activity, "kp_combine_dialog_mid"), null, true);
        activity.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((TextView) view.findViewById(KPResourceUtil.getId(activity, "id_dialog_title"))).setText(title);
        ((TextView) view.findViewById(KPResourceUtil.getId(activity, "id_dialog_desc"))).setText(content);
        Button okBtn = view.findViewById(KPResourceUtil.getId(activity, "id_ok"));
        okBtn.setText(ok);
        okBtn.setOnClickListener(this);
        // The shared layout also carries cancel and close controls; hiding both leaves OK as the
        // only way to dismiss this notice.
        view.findViewById(KPResourceUtil.getId(activity, "id_cancel")).setVisibility(View.GONE);
        view.findViewById(KPResourceUtil.getId(activity, "id_close_btn")).setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v) {
        // Ids are resolved by name on every click, and only a view carrying the id_ok id closes
        // the dialog.
        if (v.getId() == KPResourceUtil.getId(baseActivity, "id_ok")) {
            // The view is removed before the callback runs, so code in the callback already sees
            // the dialog gone.
            ViewManager.getInstance().removeView(getClass());
            onOk();
        }
    }

    public void onOk() {
        if (tipCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(KPCombineResponse.SUCCESS);
            tipCallback.result(response);
        }
    }
}

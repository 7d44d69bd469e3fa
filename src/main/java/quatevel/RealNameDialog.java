/*
 * Collects a real name and an ID number, checks both locally and submits them with
 * realNameRequest, leaving the reply to RealNameResultCallback. The back button closes the form
 * and opens a confirmation dialog handled by RealNameCancelListener.
 */
package quatevel;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.ui.widget.KPCombineToast;

import java.util.HashMap;

import kpcombines.BaseDialog;
import midetro.MidDialog;

public class RealNameDialog extends BaseDialog {
    public Activity activity;

    public View rootLayout;
    public Button submitButton;
    public EditText nameInput;
    public EditText idInput;

    /**
     * Inflates the portrait or landscape layout according to the activity's current configuration,
     * adds it over the activity as a full-size content view and wires the submit and back buttons
     * to this dialog's click handler. The root layout and submit button are handed to the touch
     * and layout listeners only after everything is inflated.
     */
    @Override
    public void init(Activity activity,Object obj) {
        this.baseActivity = activity;
        this.activity = activity;
        int orientation = activity.getResources().getConfiguration().orientation;
        String layoutName = orientation == Configuration.ORIENTATION_PORTRAIT ? "kp_combine_anti_real_name_port" : "kp_combine_anti_real_name";

        int layoutId = KPResourceUtil.getLayoutId(activity, layoutName);
        this.view = LayoutInflater.from(this.activity).inflate(layoutId,null, true);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.activity.addContentView(this.view, localLayoutParams);
        int id = KPResourceUtil.getId(activity, "id_root_layout");
        this.rootLayout = this.view.findViewById(id);

        int submit_btn = KPResourceUtil.getId(activity, "id_ok");
        this.submitButton = this.view.findViewById(submit_btn);
        this.submitButton.setOnClickListener(this);

        int back_btn = KPResourceUtil.getId(activity, "id_realname_back");
        View backButton = this.view.findViewById(back_btn);
        backButton.setOnClickListener(this);

        int name_et_id = KPResourceUtil.getId(activity, "id_identify_name_tx");
        int id_et_id = KPResourceUtil.getId(activity, "id_identify_id_tx");

        this.nameInput = this.view.findViewById(name_et_id);
        this.idInput = this.view.findViewById(id_et_id);
        bindTouchListener(this.activity, this.rootLayout);
        addLayoutListener(this.rootLayout, this.submitButton);
    }

    @Override
    public void show() {
        KPCombineLog.i("");
        super.show();
        KPCombineLog.i("");
    }

    /**
     * Ids are resolved by name on every click. Submit strips every space from both fields, so "a
     * b" becomes "ab", and then checks in order that the name is not empty, the ID is not empty,
     * the name is legal and the ID is legal. The first failing check shows a warning toast, and
     * nothing is sent.
     */
    @Override
    public void onViewClick(View clickedView) {

        int submit_btn = clickedView.getId();
        int id = KPResourceUtil.getId(this.baseActivity, "id_ok");
        int back_btn = KPResourceUtil.getId(this.baseActivity, "id_realname_back");
        if (submit_btn == id) {
            KPCombineLog.i(this.nameInput.toString());
            KPCombineLog.i(this.idInput.toString());

            String txt = this.nameInput.getText().toString();
            String txt1 = this.idInput.getText().toString();
            if (txt == null)
                txt = "";
            if (txt1 == null)
                txt1 = "";

            txt = txt.replace(" ", "");
            txt1 = txt1.replace(" ", "");
            if (txt != null && txt.length() != 0) {
                if (txt1 == null || txt1.length() == 0)
                    KPCombineToast.showWarn(this.activity, "");
                else {
                    boolean legalName = KPStrUtil.isLegalName(txt);
                    if (legalName) {
                        String _id = txt1.replace(" ", "");
                        legalName = KPStrUtil.isLegalId(_id);
                        if (legalName) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("name", txt);
                            hashMap.put("idCard", _id);

                            // Only input that passes all four checks reaches the server, and the
                            // keyboard is hidden right after the request is sent.
                            KPHttpMgr.getInstance().realNameRequest(this.activity, hashMap, new RealNameResultCallback(this));
                            hideKeyboard(this.activity);
                        } else
                            KPCombineToast.showWarn(this.activity, "");
                    } else
                        KPCombineToast.showWarn(this.activity, "请输入合法的姓名");
                }
            } else
                KPCombineToast.showWarn(this.activity, "");
        } else if (submit_btn == back_btn) {
            // Back hides the keyboard and this dialog before the confirmation opens. That dialog's
            // title, text and buttons come from the activity's string resources.
            hideKeyboard(this.activity);
            this.hide();

            int title = KPResourceUtil.getStringId(this.baseActivity, "kp_combine_dialog_title");
            int desc = KPResourceUtil.getStringId(this.baseActivity, "kp_combine_anti_real_name_dialog_desc");
            int ok = KPResourceUtil.getStringId(this.baseActivity, "kp_combine_ok_title");
            int cancel = KPResourceUtil.getStringId(this.baseActivity, "kp_combine_cancel_title");

            MidDialog dialog = MidDialog.getInstance();
            Activity activity = this.activity;
            String title1 = activity.getString(title);
            String desc1 = activity.getString(desc);
            String ok1 = activity.getString(ok);
            String cancel1 = activity.getString(cancel);

            dialog.show(activity, title1, desc1, ok1, cancel1, new RealNameCancelListener(this));
        }
    }

    /**
     * No data is needed, because init builds everything from resources.
     */
    @Override
    public void onData(Object obj) {

    }
}

/*
 * Final step of account deletion: the user must tick an agreement box before OK sends a delete
 * request through KPHttpMgr. onData resets the agreed flag, checkIcon mirrors it, and each click
 * on the box toggles it. When KPCombineAppData.userSDKDeleteAccount is set, the request runs
 * behind a loading indicator and deleteCallback handles the reply. Otherwise the request is sent
 * with no callback and true is reported as the agreement result right away. Cancel or close clears
 * the whole view stack, not just this dialog.
 */
package elrorex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPCombineToast;
import com.kp.combine.sdk.ui.widget.KPLoading;

import java.util.HashMap;

import tornetec.BaseModel;

import garravan.CallbackMgr;
import garravan.UserPrefs;
import garravan.ViewManager;

import kpcombines.BaseDialog;
import midetro.MidDialog;

import solsalin.LanguageHelper;

public class DeleteConfirmDialog extends BaseDialog {
    public Activity activity;
    /**
     * Cleared by onData and flipped by each click on the check box; OK proceeds only while it is
     * true.
     */
    public boolean agreed;
    public ImageView checkIcon;

    @Override
    public void init(Activity act, Object o) {
        this.baseActivity = act;
        KPCombineLog.i("KPDeleteDialogConfirm show");
        this.activity = act;
        int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_delete_dialog_confirm");
        view = LayoutInflater.from(activity).inflate(layoutId, null, true);
        activity.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int titleId = KPResourceUtil.getId(activity, "id_delete_title");
        int boxDescId = KPResourceUtil.getId(activity, "id_delete_box_desc");
        int descId = KPResourceUtil.getId(activity, "id_dialog_desc");
        int checkBoxId = KPResourceUtil.getId(activity, "id_delete_box");
        int checkImgId = KPResourceUtil.getId(activity, "id_delete_box_img");
        int closeImgId = KPResourceUtil.getId(activity, "id_close_img");
        int cancelBtnId = KPResourceUtil.getId(activity, "id_cancel");
        int okBtnId = KPResourceUtil.getId(activity, "id_ok");

        TextView tvTitle = view.findViewById(titleId);
        TextView tvBoxDesc = view.findViewById(boxDescId);
        TextView tvDesc = view.findViewById(descId);
        RelativeLayout checkBox = view.findViewById(checkBoxId);
        checkIcon = view.findViewById(checkImgId);
        ImageView closeImg = view.findViewById(closeImgId);
        Button cancelBtn = view.findViewById(cancelBtnId);
        Button okBtn = view.findViewById(okBtnId);

        checkBox.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        tvTitle.setText(LanguageHelper.translate("kp_delete_title"));
        tvBoxDesc.setText(LanguageHelper.translate("kp_delete_condition_ok"));
        tvDesc.setText(LanguageHelper.translate("kp_delete_desc_4"));
        cancelBtn.setText(LanguageHelper.translate("kp_cancel_title"));
        okBtn.setText(LanguageHelper.translate("kp_ok_title"));

        // Brings the tick icon in line with the flag, which is false after onData, so the box
        // starts unticked.
        checkIcon.setVisibility(agreed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onData(Object o) {
        agreed = false;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        int checkBoxId = KPResourceUtil.getId(activity, "id_delete_box");
        int closeImgId = KPResourceUtil.getId(activity, "id_close_img");
        int cancelBtnId = KPResourceUtil.getId(activity, "id_cancel");
        int okBtnId = KPResourceUtil.getId(activity, "id_ok");

        if (id == checkBoxId) {
            KPCombineLog.i("");
            // A toggle: false becomes true and the icon shows, and a second click hides it again.
            boolean newAgreed = !agreed;
            agreed = newAgreed;
            checkIcon.setVisibility(newAgreed ? View.VISIBLE : View.GONE);
        } else if (id == closeImgId || id == cancelBtnId) {
            ViewManager.getInstance().clearViews();
        } else if (id == okBtnId) {
            if (!agreed) {
                // Without agreement, OK only shows a toast asking the user to confirm.
                KPCombineToast.show(activity, LanguageHelper.translate("kp_delete_condition_confirm"));
            } else {
                HashMap<String, Object> params = new HashMap<>();
                // The same setting goes to the server as isSendRequest (1 when set, 0 otherwise)
                // and also decides which branch below runs.
                int sendFlag = KPCombineAppData.getInstance().userSDKDeleteAccount ? 1 : 0;
                params.put("isSendRequest", sendFlag);

                if (KPCombineAppData.getInstance().userSDKDeleteAccount) {
                    KPLoading.getInstance().show();
                    KPHttpMgr.getInstance().accountDeleteRequest(params, deleteCallback);
                } else {
                    // This branch does not wait for the reply: views close and success is reported
                    // as soon as the request is issued.
                    KPHttpMgr.getInstance().accountDeleteRequest(params, null);
                    ViewManager.getInstance().clearViews();
                    CallbackMgr.getInstance().onAgreementResult(true);
                }
            }
        }
    }

    /**
     * Handles the reply for the waiting branch. It always hides the loading indicator first. On
     * success it clears the views, removes the stored current user and refreshes the history
     * users, then shows a result dialog whose OK reports the outcome. On failure it only shows a
     * failure toast.
     */
    public KPHttpResultCallback deleteCallback = new KPHttpResultCallback() {
        @Override
        public void result(BaseModel result) {
            super.result(result);
            KPLoading.getInstance().hide();
            if (result.success) {
                ViewManager.getInstance().clearViews();
                elrorex.DeleteConfirmDialog dialog = elrorex.DeleteConfirmDialog.this;
                // Inside this branch success is always true, so the message key resolves to
                // kp_delete_complete.
                boolean success = result.success;

                // The stored-user cleanup is skipped when there is no current user model.
                if (success && KPCombineAppData.getInstance().userModel != null) {
                    UserPrefs.removeUserModel(dialog.activity, KPCombineAppData.getInstance().userModel);
                    KPCombineAppData.getInstance().getHistoryUser(dialog.activity);
                }

                String msgKey = success ? "kp_delete_complete" : "kp_delete_fail";
                MidDialog.getInstance().show(
                        dialog.activity,
                        LanguageHelper.translate("kp_delete_title"),
                        LanguageHelper.translate(msgKey),
                        LanguageHelper.translate("kp_ok_title"),
                        "",
                        new DeleteConfirmListener(dialog, success)
                );
            } else {
                KPCombineToast.show(elrorex.DeleteConfirmDialog.this.activity, LanguageHelper.translate("kp_delete_fail"));
            }
        }
    };
}

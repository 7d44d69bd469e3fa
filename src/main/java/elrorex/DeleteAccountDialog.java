/*
 * First step of account deletion: a dialog that names the role given through onData and locks its
 * confirm button behind a 15-second countdown run by ResendCountdownTimer. The timer writes
 * countdownFinished and restyles resendButton, and a confirm click opens DeleteConfirmDialog only
 * after the countdown has finished. Cancel or the close image removes this dialog from the top of
 * the view stack. Because init reads the role name, onData has to have supplied the role before
 * init runs.
 */
package elrorex;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.utils.KPResourceUtil;

import garravan.ViewManager;

import kpcombines.BaseDialog;

import solsalin.LanguageHelper;

public class DeleteAccountDialog extends BaseDialog {
    public Activity activity;
    public Button resendButton;
    public CountDownTimer timer;
    public KPCombineRoleModel role;
    /**
     * Set to true only by the timer's onFinish, and reset to false by init and by each tick; it
     * gates the confirm action.
     */
    public boolean countdownFinished = false;

    @Override
    public void init(Activity act, Object o) {
        this.baseActivity = act;
        KPCombineLog.i("Delete show");
        this.activity = act;
        int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_delete_dialog");
        view = LayoutInflater.from(activity).inflate(layoutId, null, true);
        activity.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int titleId = KPResourceUtil.getId(activity, "id_delete_title");
        int descId = KPResourceUtil.getId(activity, "id_dialog_desc");
        int btnResendId = KPResourceUtil.getId(activity, "id_ok");
        int btnCancelId = KPResourceUtil.getId(activity, "id_cancel");
        int imgCloseId = KPResourceUtil.getId(activity, "id_close_img");

        TextView tvTitle = view.findViewById(titleId);
        TextView tvDesc = view.findViewById(descId);
        resendButton = view.findViewById(btnResendId);
        Button cancelButton = view.findViewById(btnCancelId);
        ImageView closeImg = view.findViewById(imgCloseId);

        resendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        tvTitle.setText(LanguageHelper.translate("kp_delete_title"));
        // The description is the first translated line plus the role name, then a newline, then
        // the second and third translated texts joined with no separator.
        String desc = LanguageHelper.translate("kp_delete_desc_1") + role.getRoleName();
        desc = new StringBuilder().append(desc).append("\n").append(LanguageHelper.translate("kp_delete_desc_2")).append(LanguageHelper.translate("kp_delete_desc_3")).toString();
        tvDesc.setText(desc);

        cancelButton.setText(LanguageHelper.translate("kp_cancel_title"));
        countdownFinished = false;

        // A timer left over from an earlier init is cancelled first, so two countdowns never write
        // to the same button.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        String okTitle = LanguageHelper.translate("kp_ok_title");
        // Runs for 15000 ms with 1000 ms ticks; the timer shows the remaining seconds in the
        // button label and enables the button when it finishes.
        timer = new elrorex.ResendCountdownTimer(this, 15000L, 1000L, okTitle);
        timer.start();
    }

    @Override
    public void onViewClick(View v) {
        // View ids are looked up again by resource name on every click instead of being cached
        // from init.
        int id = v.getId();
        int btnResendId = KPResourceUtil.getId(activity, "id_ok");
        int btnCancelId = KPResourceUtil.getId(activity, "id_cancel");
        int imgCloseId = KPResourceUtil.getId(activity, "id_close_img");

        if (id == btnResendId) {
            // Before the countdown ends, a confirm click only logs.
            if (!countdownFinished) {
                KPCombineLog.i("");
            } else {
                KPCombineLog.i("");
                ViewManager.getInstance().showView(elrorex.DeleteConfirmDialog.class, null, null, null);
            }
        } else if (id == btnCancelId || id == imgCloseId) {
            ViewManager.getInstance().removeTopView();
        }
    }

    @Override
    public void onData(Object o) {
        role = (KPCombineRoleModel) o;
    }
}

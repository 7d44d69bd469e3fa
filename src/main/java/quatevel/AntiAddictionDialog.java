/*
 * Shows a full-screen anti-addiction notice over the current activity, with a title, a message, an
 * OK button and an optional switch-account button. onData fills the message, switch flag, listener
 * and line count from a map, and init reads those fields to build the view, so onData has to run
 * first. A click removes the top view from ViewManager and then tells the listener which choice
 * was made.
 */
package quatevel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.Map;

import kpcombines.BaseDialog;
import solsalin.LanguageHelper;
import garravan.ViewManager;

/**
 * 防沉迷提示弹窗
 */
public class AntiAddictionDialog extends BaseDialog {

    public Activity activity;
    public KPDialogListener listener;
    public String message;
    public boolean showSwitchAccount;
    public int lineCount = 0;

    /**
     * Inflates the layout, adds it to the activity as a full-size content view and finds each
     * widget by resource name. The switch-account button is always wired for clicks but is visible
     * only when showSwitchAccount is true.
     */
    @Override
    public void init(Activity activity, Object data) {

        String title = LanguageHelper.translate("kp_dialog_title");
        String ok = LanguageHelper.translate("kp_known_title");
        String msg = message;
        boolean switchFlag = showSwitchAccount;
        KPDialogListener listener = this.listener;

        this.activity = activity;
        this.listener = listener;
        this.showSwitchAccount = switchFlag;

        int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_anti_dialog");
        view = LayoutInflater.from(this.activity).inflate(layoutId,null,true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.activity.addContentView(view, params);

        int titleId = KPResourceUtil.getId(activity,"id_dialog_title");
        int descId = KPResourceUtil.getId(activity,"id_dialog_desc");
        int okId = KPResourceUtil.getId(activity,"id_ok");
        int switchId = KPResourceUtil.getId(activity,"id_switch_account");
        int dialogId = KPResourceUtil.getId(activity,"id_anti_dialog_layout");

        TextView titleView = view.findViewById(titleId);
        TextView descView = view.findViewById(descId);
        Button okButton = view.findViewById(okId);
        Button switchAccountView = view.findViewById(switchId);
        RelativeLayout layout = view.findViewById(dialogId);

        okButton.setOnClickListener(this);
        switchAccountView.setOnClickListener(this);
        switchAccountView.setVisibility(switchFlag ? View.VISIBLE : View.GONE);

        titleView.setText(title);
        descView.setText(msg);
        okButton.setText(ok);

        // Heights are in dp: 280 for the dialog and a 145 minimum for the text, shrinking to 200
        // and 60 when lineCount is exactly 1. Any other value, including the default 0, keeps the
        // larger size. Both values are converted to pixels before use.
        int dialogHeight = 280;
        int descHeight = 145;
        if(lineCount == 1) {
            dialogHeight = 200;
            descHeight = 60;
        }

        dialogHeight = KPUIUtil.dp2px(activity, dialogHeight);
        descHeight = KPUIUtil.dp2px(activity, descHeight);

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = dialogHeight;
        layout.setLayoutParams(layoutParams);
        descView.setMinHeight(descHeight);
    }

    /**
     * Resource ids are looked up by name on every click and compared with the clicked view. The
     * view is removed before the listener runs. OK calls close() when the switch button was
     * offered and ok() otherwise, and the switch button calls msg(0). With a null listener the
     * dialog just closes.
     */
    @Override
    public void onViewClick(View view) {

        int resId = view.getId();
        int okId = KPResourceUtil.getId(activity,"id_ok");
        int switchId = KPResourceUtil.getId(activity,"id_switch_account");
        if(resId == okId) {
            ViewManager.getInstance().removeTopView();
            if(listener != null) {
                if(showSwitchAccount) {
                    listener.close();
                }else {
                    listener.ok();
                }
            }
        }else if(resId == switchId) {
            ViewManager.getInstance().removeTopView();
            if(listener != null) {
                listener.msg(0);
            }
        }
    }

    /**
     * Reads the four values in a fixed order. A missing showSwitchAccount or line key makes the
     * unboxing cast throw, and the exception is swallowed, so fields after the failing one keep
     * their earlier values. For example, a map without "line" leaves lineCount at 0, which gives
     * the taller layout.
     */
    @Override
    public void onData(Object obj) {
        Map<String, Object> data = (Map<String, Object>) obj;
        try {
            showSwitchAccount = (boolean) data.get("showSwitchAccount");
            message = (String) data.get("msg");
            listener = (KPDialogListener) data.get("listener");
            lineCount = (int) data.get("line");
        }catch (Exception e) {

        }
    }
}

/*
 * Notice dialog with a title, a message, an OK button and an optional switch-account button.
 * onData unpacks a map into the message, the listener, the switch flag and a line mode. init then
 * inflates the layout, sets the texts and sizes the dialog for that line mode. A button tap
 * removes the top view and forwards the choice to the listener. OK calls close when the switch
 * button is shown and ok otherwise, and switch account calls msg with 0.
 */
package talrodex;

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

import garravan.ViewManager;

import kpcombines.BaseDialog;

import solsalin.LanguageHelper;

public class AntiDialogPanel extends BaseDialog {

    public Activity activity;
    public KPDialogListener listener;
    /**
     * Controls both whether the switch button is visible and which listener method the OK button
     * fires.
     */
    public boolean showSwitch;
    public String message;
    /**
     * Line mode 1 selects the shorter dialog; any other value keeps the default height.
     */
    public int lineMode = 0;

    @Override
    public void init(Activity inst, Object data) {
        String title = LanguageHelper.translate("kp_dialog_title");
        String ok = LanguageHelper.translate("kp_known_title");
        String content = message;

        activity = inst;
        listener = this.listener;
        showSwitch = this.showSwitch;

        int luId = KPResourceUtil.getLayoutId(activity, "kp_combine_anti_dialog");
        view = LayoutInflater.from(activity).inflate(luId, null, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(view, params);

        // 标题、内容与按钮
        int t1 = KPResourceUtil.getId(activity, "id_dialog_title");
        int t2 = KPResourceUtil.getId(activity, "id_dialog_desc");
        int t3 = KPResourceUtil.getId(activity, "id_ok");
        int t4 = KPResourceUtil.getId(activity, "id_switch_account");
        int t5 = KPResourceUtil.getId(activity, "id_anti_dialog_layout");
        TextView titleTx = view.findViewById(t1);
        TextView descTx = view.findViewById(t2);
        Button okBtn = view.findViewById(t3);
        Button switchBtn = view.findViewById(t4);
        RelativeLayout dialog = view.findViewById(t5);
        okBtn.setOnClickListener(this);
        switchBtn.setOnClickListener(this);
        switchBtn.setVisibility(showSwitch ? View.VISIBLE : View.GONE);

        // 文字
        titleTx.setText(title);
        String tip = content;
        descTx.setText(tip);
        okBtn.setText(ok);

        // Default sizes are in dp: a 280 dialog height and a 145 minimum text height. Line mode 1
        // lowers them to 200 and 60.
        int dp = 280;
        int dp2 = 145;
        if (lineMode == 1) {
            dp = 200;
            dp2 = 60;
        }

        // 设置弹框高度与文本最小高度
        int px = KPUIUtil.dp2px(activity, dp);
        int px2 = KPUIUtil.dp2px(activity, dp2);
        ViewGroup.LayoutParams lp = dialog.getLayoutParams();
        lp.height = px;
        dialog.setLayoutParams(lp);
        descTx.setMinHeight(px2);
    }

    @Override
    public void onData(Object data) {
        // The cast sits outside the try, so data must be a Map or this line throws.
        Map<String, Object> dataMap = (Map<String, Object>) data;
        // Keys are read in order, and the first failure silently skips the rest, leaving later
        // fields at their defaults. A missing key unboxed into the boolean or int throws, as does
        // a value of the wrong type. For example, a map without showSwitchAccount leaves the
        // message, listener and line mode unset.
        try {
            showSwitch = (boolean) dataMap.get("showSwitchAccount");
            message = (String) dataMap.get("msg");
            listener = (KPDialogListener) dataMap.get("listener");
            lineMode = (int) dataMap.get("line");
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();

        // 关闭按钮
        int ok1 = KPResourceUtil.getId(activity, "id_ok");
        int ok2 = KPResourceUtil.getId(activity, "id_switch_account");
        if (id == ok1) {
            // 关闭
            ViewManager.getInstance().removeTopView();

            if (listener != null) {
                // 显示切换账号按钮时回调关闭事件
                if (showSwitch) {
                    listener.close();
                }
                // 否则回调确定事件
                else {
                    listener.ok();
                }
            }
        }
        // 切换账号
        else if (id == ok2) {
            // 关闭
            ViewManager.getInstance().removeTopView();

            // A null listener still lets either button close the dialog, but nothing is reported.
            if (listener != null) {
                listener.msg(0);
            }
        }
    }
}

/*
 * Real-name entry form with name and ID number fields. init picks a portrait or landscape layout
 * from the current configuration and wires the OK and back controls and the keyboard handling. OK
 * strips spaces, checks both fields in order and either shows a warning toast or sends the request
 * with a RealNameResultCallback. Back hides the form and asks for confirmation through a
 * RealNameExitListener. onDestroy removes the layout listener that init added.
 */
package talrodex;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.ui.widget.KPCombineToast;

import java.util.HashMap;

import kpcombines.BaseDialog;
import midetro.MidDialog;

public class RealNamePanel extends BaseDialog {

    public Activity activity;
    public EditText nameInput;
    public EditText idInput;
    public Button okButton;
    public View rootLayout;

    @Override
    public void init(Activity inst, Object data) {
        baseActivity = inst;
        activity = inst;

        Configuration mConfiguration = activity.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        String portMode = "kp_combine_anti_real_name_port";
        String landMode = "kp_combine_anti_real_name";
        // Any orientation other than portrait, including undefined, uses the landscape layout.
        String uiName = ori == Configuration.ORIENTATION_PORTRAIT ? portMode : landMode;
        int luId = KPResourceUtil.getLayoutId(activity, uiName);
        view = LayoutInflater.from(activity).inflate(luId, null, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(view, params);

        // 获取实名认证界面按钮容器.
        int rootLayoutId = KPResourceUtil.getId(activity, "id_root_layout");
        // rootLayout is kept in a field because onDestroy needs the same view to remove the
        // listener.
        rootLayout = view.findViewById(rootLayoutId);
        int okId = KPResourceUtil.getId(activity, "id_ok");
        okButton = view.findViewById(okId);
        okButton.setOnClickListener(this);
        int back = KPResourceUtil.getId(activity, "id_realname_back");
        view.findViewById(back).setOnClickListener(this);

        // 输入框字段
        int idNameId = KPResourceUtil.getId(activity, "id_identify_name_tx");
        int idCardId = KPResourceUtil.getId(activity, "id_identify_id_tx");
        nameInput = view.findViewById(idNameId);
        idInput = view.findViewById(idCardId);

        // 监听是否软键盘弹出
        bindTouchListener(activity, rootLayout);
        addLayoutListener(rootLayout, okButton);
    }

    @Override
    public void onData(Object data) {

    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        int ok = KPResourceUtil.getId(baseActivity, "id_ok");
        int back = KPResourceUtil.getId(baseActivity, "id_realname_back");

        // 确定
        if (id == ok) {

            KPCombineLog.i(nameInput.toString());
            KPCombineLog.i(idInput.toString());

            String name = nameInput.getText().toString();
            String idNumber = idInput.getText().toString();
            if (idNumber == null) {
                idNumber = "";
            }
            if (name == null) {
                name = "";
            }

            // 去除空格
            name = name.replace(" ", "");
            idNumber = idNumber.replace(" ", "");

            // 名字是否合法
            String notice = "";
            // Checks run in order and stop at the first failure: empty name, empty ID, invalid
            // name, then invalid ID. Only one warning is shown per tap.
            if (name == null || name.length() == 0) {
                notice = "请输入姓名";
            } else if (idNumber == null || idNumber.length() == 0) {
                notice = "请输入身份证号码";
            } else if (!KPStrUtil.isLegalName(name)) {
                notice = "请输入合法的姓名";
            } else {
                idNumber = idNumber.replace(" ", "");
                boolean isLegal = KPStrUtil.isLegalId(idNumber);
                if (!isLegal) {
                    notice = "请输入合法的身份证号码";
                } else {

                    // 发送实名认证请求
                    HashMap<String, Object> md = new HashMap<>();
                    md.put("name", name);
                    md.put("idCard", idNumber);
                    // The callback keeps this panel so it can hide it and show the result once the
                    // server replies.
                    KPHttpMgr.getInstance().realNameRequest(activity, md, new RealNameResultCallback(this));

                    // 隐藏键盘
                    hideKeyboard(activity);

                    // Returning here skips the warning toast, whose notice is still empty on this
                    // path.
                    return;
                }
            }

            // 提示错误
            KPCombineToast.showWarn(activity, notice);
        }
        // 返回
        else if (id == back) {
            // 隐藏键盘
            hideKeyboard(activity);

            // The form is only hidden. The exit listener shows it again on cancel or removes it by
            // class on OK.
            hide();

            // 警示框
            BaseDialog bd = this;
            int titleId = KPResourceUtil.getStringId(bd.baseActivity, "kp_combine_dialog_title");
            int contentId = KPResourceUtil.getStringId(bd.baseActivity, "kp_combine_anti_real_name_dialog_desc");
            int cancelId = KPResourceUtil.getStringId(bd.baseActivity, "kp_combine_ok_title");
            int okId = KPResourceUtil.getStringId(bd.baseActivity, "kp_combine_cancel_title");
            String msg = activity.getString(titleId);
            String content = activity.getString(contentId);
            String cancel = activity.getString(cancelId);
            String ok2 = activity.getString(okId);
            KPDialogListener listener = new RealNameExitListener(this);
            // The dialog owns the next step; this panel does nothing more until the listener calls
            // back.
            MidDialog.getInstance().show(activity, msg, content, cancel, ok2, listener);
        }
    }

    @Override
    public void onDestroy() {

        KPCombineLog.i("被销毁了");

        // 注销键盘监听器
        removeLayoutListener(rootLayout);

        KPCombineLog.i("KPAnti 销毁了");
    }
}

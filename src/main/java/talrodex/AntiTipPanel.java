/*
 * Tip panel that explains play limits for the user's age. onData copies the age limit from the app
 * data. init picks the portrait or landscape layout, builds the tip text from string resources and
 * shows it. OK removes the top view and, when a base callback is registered, sends it a successful
 * anti-addiction response.
 */
package talrodex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import garravan.CallbackMgr;
import garravan.ViewManager;

import kpcombines.BaseDialog;

public class AntiTipPanel extends BaseDialog {

    public Activity activity;
    /**
     * With the default 0, init would add all three extra tip lines.
     */
    public int ageLimit = 0;

    @Override
    public void init(Activity inst, Object data) {
        baseActivity = inst;
        activity = inst;

        String mode = "kp_combine_anti_tip";
        // Orientation 1 in the app data selects the portrait layout; any other value uses the
        // landscape one.
        if (KPCombineAppData.getInstance().orientation == 1) {
            mode = "kp_combine_anti_tip_port";
        }
        int luId = KPResourceUtil.getLayoutId(activity, mode);
        view = LayoutInflater.from(activity).inflate(luId, null, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(view, params);

        // 基础文字
        int t1 = KPResourceUtil.getStringId(activity, "kp_combine_anti_tip_list2");
        int t2 = KPResourceUtil.getStringId(activity, "kp_combine_anti_tip_list_index0");
        int t3 = KPResourceUtil.getStringId(activity, "kp_combine_anti_tip_list_index8");
        int t4 = KPResourceUtil.getStringId(activity, "kp_combine_anti_tip_list_index16");
        String pPolity = activity.getString(t1);
        String pLine0 = activity.getString(t2);
        String pLine8 = activity.getString(t3);
        String pLine16 = activity.getString(t4);
        String tip = pPolity;

        // 计算序号
        int index = 2;
        // Each later format pass reformats the whole text so far, so every appended line must
        // carry exactly the placeholders passed with it.
        tip = String.format(pPolity, ageLimit);

        // 是否小于8岁
        if (ageLimit < 8) {
            tip += "\n" + pLine0;
            tip = String.format(tip, index++);
        }
        // 是否小于16岁
        if (ageLimit < 16) {
            tip += "\n" + pLine8;
            tip = String.format(tip, index++, ageLimit);
        }
        // 是否小于18岁
        if (ageLimit < 18) {
            tip += "\n" + pLine16;
            tip = String.format(tip, index++);
        }

        // 描述文字与确定按钮
        int t5 = KPResourceUtil.getId(activity, "id_anti_tip_desc");
        TextView descTx = view.findViewById(t5);
        descTx.setText(tip);
        int t6 = KPResourceUtil.getId(activity, "id_ok");
        Button o = view.findViewById(t6);
        o.setOnClickListener(this);

    }

    @Override
    public void onData(Object data) {
        // The value is read when the data arrives, not when the panel is drawn, so later changes
        // to the app data don't reach an existing panel.
        ageLimit = KPCombineAppData.getInstance().ageLimit;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // baseActivity is the same activity stored in init.
        int ok = KPResourceUtil.getId(baseActivity, "id_ok");

        // 确定
        if (id == ok) {

            // 关闭防沉迷界面
            ViewManager vm = ViewManager.getInstance();
            vm.removeTopView();

            // 回调防沉迷结果
            CallbackMgr cm = CallbackMgr.getInstance();
            // Without a registered callback the panel still closes, but no result is delivered.
            if (cm.baseCallback != null) {
                KPCombineResponse res = new KPCombineAntiResponse();
                res.setStatus(KPCombineResponse.SUCCESS);
                cm.baseCallback.result(res);
            }
        }
    }

    @Override
    public void onDestroy() {

        KPCombineLog.i("被销毁了");

        KPCombineLog.i("KPAnti 销毁了");
    }
}

/*
 * Full-screen age selection screen. onData builds three translated age options, and init inflates
 * the layout, fills the title and text and lists the options with an AgeListAdapter. Tapping a row
 * records it, hides the screen and opens a confirmation dialog whose AgeConfirmListener gets this
 * screen and the row index. Tapping the close image removes the top view and reports a failed
 * real-name result. init reads ageOptions when building the adapter, so onData has to have run
 * first for the list to have rows.
 */
package talrodex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;

import java.util.ArrayList;
import java.util.List;

import garravan.CallbackMgr;
import garravan.ViewManager;

import kpcombines.BaseDialog;
import midetro.MidDialog;

import solsalin.LanguageHelper;

public class AntiJpScreen extends BaseDialog {

    public Activity activity;
    public List<String> ageOptions;
    /**
     * Position of the last tapped row, from 0 to 2.
     */
    public int selectedIndex;
    public AgeListAdapter adapter;

    @Override
    public void init(Activity inst, Object data) {
        baseActivity = inst;
        activity = inst;

        int luId = KPResourceUtil.getLayoutId(inst, "kp_combine_anti_jp");
        view = LayoutInflater.from(activity).inflate(luId, null, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(view, params);

        // 标题与内容
        int titleId = KPResourceUtil.getId(activity, "id_anti_jp_title");
        int contentId = KPResourceUtil.getId(activity, "id_anti_jp_info_tx");
        TextView titleTx = view.findViewById(titleId);
        TextView contentTx = view.findViewById(contentId);

        // 字符
        titleTx.setText(LanguageHelper.translate("kp_jp_anti_title"));
        contentTx.setText(LanguageHelper.translate("kp_jp_anti_content"));

        // 关闭按钮
        int close = KPResourceUtil.getId(activity, "id_close_img");
        view.findViewById(close).setOnClickListener(this);

        // 年龄列表
        int listPanelId = KPResourceUtil.getId(activity, "id_anti_jp_age_list");
        ListView lv = view.findViewById(listPanelId);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                adapter.notifyDataSetChanged();

                // 显示确定年龄弹框
                hide();
                String title = LanguageHelper.translate("kp_jp_anti_title");
                // For example, tapping row 2 shows the verification prompt, a blank line and the
                // translated 18 option.
                String content = LanguageHelper.translate("kp_jp_anti_age_verify") + "\n\n" + ageOptions.get(i);
                String cancel = LanguageHelper.translate("kp_ok_title");
                String ok = LanguageHelper.translate("kp_cancel_title");
                MidDialog.getInstance().show(activity, title, content, cancel, ok, new AgeConfirmListener(AntiJpScreen.this, i));
            }
        });
        // The adapter holds this same list object. Reassigning ageOptions later would leave the
        // adapter showing the old list.
        adapter = new AgeListAdapter(activity, ageOptions);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onData(Object data) {
        // Each option's position is the index handed to the confirm listener, so the order here
        // decides which age a row stands for.
        ageOptions = new ArrayList<>();
        ageOptions.add(LanguageHelper.translate("kp_jp_anti_age_0"));
        ageOptions.add(LanguageHelper.translate("kp_jp_anti_age_16"));
        ageOptions.add(LanguageHelper.translate("kp_jp_anti_age_18"));
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Ids are looked up by name at runtime, so the close id is resolved again before
        // comparing.
        int close = KPResourceUtil.getId(activity, "id_close_img");
        if (id == close) {
            ViewManager.getInstance().removeTopView();
            // false reports to the caller that no age was confirmed.
            CallbackMgr.getInstance().onRealNameResult(false);
        }
    }

    @Override
    public void onDestroy() {

        KPCombineLog.i("被销毁了");

        KPCombineLog.i("KPAntiJp 销毁了");
    }
}

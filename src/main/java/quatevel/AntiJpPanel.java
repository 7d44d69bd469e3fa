/*
 * Full-screen age selection panel. onData builds three translated age options, and init inflates
 * the layout, fills the title and text and lists those options. Tapping a row records its index,
 * hides the panel and opens a confirmation dialog whose listener gets this panel and the row
 * index. Tapping the close image removes the top view and reports a failed real-name result. The
 * adapter is built from ageOptions, so the list is filled only if onData has already run when init
 * is called.
 */
package quatevel;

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

public class AntiJpPanel extends BaseDialog {

    /**
     * Same object as baseActivity; it is used for resource lookups, inflating and opening the
     * confirmation dialog.
     */
    public Activity activity;
    public List<String> ageOptions;
    /**
     * Position of the last tapped row, from 0 to 2 for the three options built in onData.
     */
    public int selectedIndex;
    public TextListAdapter adapter;

    @Override
    public void init(Activity inst, Object data) {
        baseActivity = inst;
        activity = inst;

        int luId = KPResourceUtil.getLayoutId(inst, "kp_combine_anti_jp");
        view = LayoutInflater.from(activity).inflate(luId, null, true);
        // The layout is added over the activity's own content at full size rather than shown in a
        // separate window, so hiding and showing it affects only this view.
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
                // The panel is only hidden, not removed. AgeChoiceListener.cancel brings it back
                // with show, while its ok clears all views.
                String title = LanguageHelper.translate("kp_jp_anti_title");
                // The chosen option's text follows the verification prompt after a blank line. For
                // example, tapping row 1 shows the prompt and then the translated 16 option.
                String content = LanguageHelper.translate("kp_jp_anti_age_verify") + "\n\n" + ageOptions.get(i);
                String cancel = LanguageHelper.translate("kp_ok_title");
                String ok = LanguageHelper.translate("kp_cancel_title");
                // The listener keeps the row index, which AgeChoiceListener later turns into 0, 16
                // or 18.
                MidDialog.getInstance().show(activity, title, content, cancel, ok, new AgeChoiceListener(AntiJpPanel.this, i));
            }
        });
        adapter = new TextListAdapter(activity, ageOptions);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onData(Object data) {
        // List order matters: each option's position is the index that AgeChoiceListener maps to
        // an age, so reordering these lines changes the stored age.
        ageOptions = new ArrayList<>();
        ageOptions.add(LanguageHelper.translate("kp_jp_anti_age_0"));
        ageOptions.add(LanguageHelper.translate("kp_jp_anti_age_16"));
        ageOptions.add(LanguageHelper.translate("kp_jp_anti_age_18"));
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // View ids are resolved by name at runtime, so the close id is looked up again here and
        // compared with the clicked view's id.
        int close = KPResourceUtil.getId(activity, "id_close_img");
        if (id == close) {
            ViewManager.getInstance().removeTopView();
            // false tells the waiting caller that the age choice was not completed.
            CallbackMgr.getInstance().onRealNameResult(false);
        }
    }

    @Override
    public void onDestroy() {

        KPCombineLog.i("被销毁了");

        KPCombineLog.i("KPAntiJp 销毁了");
    }
}

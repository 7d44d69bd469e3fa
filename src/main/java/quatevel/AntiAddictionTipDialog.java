/*
 * Shows the anti-addiction rules as a list tailored to the user's age limit. On OK it closes
 * itself and reports success to the base callback held in CallbackMgr. onData copies the age limit
 * from the app data so that init can build the text from it.
 */
package quatevel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import kpcombines.BaseDialog;
import garravan.CallbackMgr;
import garravan.ViewManager;

public class AntiAddictionTipDialog extends BaseDialog {

    public Activity activity;
    public int ageLimit = 0;

    /**
     * Picks the portrait layout when the stored orientation is 1 and the other layout for any
     * other value.
     */
    @Override
    public void init(Activity activity, Object obj) {

        this.baseActivity = activity;
        this.activity = activity;
        int orientation = KPCombineAppData.getInstance().orientation;
        int layoutRes = KPResourceUtil.getLayoutId(activity, orientation == 1 ? "kp_combine_anti_tip_port" : "kp_combine_anti_tip");
        this.view = LayoutInflater.from(this.activity).inflate(layoutRes,null,true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.activity.addContentView(this.view,params);

        int tipListId = KPResourceUtil.getStringId(activity,"kp_combine_anti_tip_list2");
        int age0TipId = KPResourceUtil.getStringId(activity,"kp_combine_anti_tip_list_index0");
        int age8TipId = KPResourceUtil.getStringId(activity,"kp_combine_anti_tip_list_index8");
        int age16TipId = KPResourceUtil.getStringId(activity,"kp_combine_anti_tip_list_index16");

        // Extra lines are added by formatting the whole accumulated text again each time, with
        // index passed as a format argument and advanced after each use. For ageLimit 5, all three
        // extra lines are added and receive 2, 3 and 4. For 10, only the last two are added, with
        // 2 and 3. For 16 or 17, only the last is added, with 2. From 18 up, only the first line
        // remains.
        String tips = String.format(this.activity.getString(tipListId), ageLimit);
        int index = 2;
        if (ageLimit < 8) {
            tips = String.format(tips + "\n" + this.activity.getString(age0TipId), 2);
            index++;
        }
        if (ageLimit < 16) {
            tips = String.format(tips + "\n" + this.activity.getString(age8TipId), index ++,ageLimit);
        }
        if (ageLimit < 18) {
            tips = String.format(tips + "\n" + this.activity.getString(age16TipId),index ++);
        }

        int desc = KPResourceUtil.getId(activity,"id_anti_tip_desc");
        TextView descView = this.view.findViewById(desc);
        descView.setText(tips);

        int okBtnId = KPResourceUtil.getId(activity,"id_ok");
        Button okBtn = this.view.findViewById(okBtnId);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        KPCombineLog.i("");
        KPCombineLog.i("");
    }

    /**
     * The top view is removed before success is reported through a KPCombineAntiResponse. Without
     * a base callback, the dialog just closes.
     */
    @Override
    public void onViewClick(View view) {
        int viewId = view.getId();
        int okBtnId = KPResourceUtil.getId(baseActivity,"id_ok");
        if(viewId == okBtnId) {
            ViewManager.getInstance().removeTopView();
            CallbackMgr callbackMgr = CallbackMgr.getInstance();
            if(callbackMgr.baseCallback != null) {
                KPCombineResponse response = new KPCombineAntiResponse();
                response.setStatus(KPCombineResponse.SUCCESS);
                callbackMgr.baseCallback.result(response);
            }
        }
    }

    /**
     * Ignores its argument and copies ageLimit from the app data; init relies on this having run
     * first.
     */
    @Override
    public void onData(Object obj) {
        ageLimit = KPCombineAppData.getInstance().ageLimit;
    }
}

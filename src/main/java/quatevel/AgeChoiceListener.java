/*
 * Handles the answer to the age confirmation dialog opened from the age list panel. Cancel shows
 * the hidden panel again. Confirm clears every view and maps the chosen row to a minimum age. It
 * then stores that age per user id in shared preferences as a JSON map, sets it on the global app
 * data and reports a successful real-name result.
 */
package quatevel;

import android.app.Activity;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPJSONUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.Map;

import garravan.CallbackMgr;
import garravan.ViewManager;

import solsalin.PrefsUtil;

public class AgeChoiceListener extends KPDialogListener {

    public final AntiJpPanel panel;
    public final int ageIndex;

    public AgeChoiceListener(AntiJpPanel panel, int ageIndex) {
        this.panel = panel;
        this.ageIndex = ageIndex;
    }

    @Override
    public void cancel() {
        super.cancel();

        // 返回
        panel.show();
    }

    @Override
    public void ok() {
        super.ok();
        ViewManager.getInstance().clearViews();

        // 记录年龄
        long ageLimit = -1;
        // Rows 0, 1 and 2 map to ages 0, 16 and 18. Any other index keeps -1, and that -1 is still
        // stored and reported like a real age.
        if (ageIndex == 0) {
            ageLimit = 0L;
        } else if (ageIndex == 1) {
            ageLimit = 16L;
        } else if (ageIndex == 2) {
            ageLimit = 18L;
        }

        KPCombineLog.i("ageRange = " + ageLimit);

        // 本地缓存已填写的年龄
        Activity act = panel.activity;
        String uid = KPCombineAppData.getInstance().getUid();
        // Without a user id nothing is cached, but the age is still applied in memory and the
        // success result is still sent.
        if (!KPStrUtil.isEmpty(uid)) {
            // 读取
            String data = PrefsUtil.getPrefString(act, "SharedPreferences_JP_AgeRange", "");
            // Entries for other users stay in the map, and an existing entry for this uid is
            // overwritten. For example, a stored map with user A at 16 becomes one with A at 16
            // and this uid at 18 when row 2 is confirmed.
            Map map = KPJSONUtil.jsonToMap(data);
            map.put(uid, "" + ageLimit);
            String finalData = KPJSONUtil.mapToJson(map);
            KPCombineLog.i("finalData = " + finalData);
            // 保存
            PrefsUtil.putPrefString(act, "SharedPreferences_JP_AgeRange", finalData);
        }

        // 记录当前年龄
        KPCombineAppData.getInstance().payAgeRange = ageLimit;
        CallbackMgr.getInstance().onRealNameResult(true);
    }
}

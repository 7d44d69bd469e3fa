/*
 * Opens the feedback screen on top of the current Activity. The feedback URL and a translated
 * title travel in a WebModel extra named webModel.
 */
package garravan;

import android.app.Activity;
import android.content.Intent;

import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.KPCombineFeedbackActivity;
import com.kp.combine.sdk.utils.KPUIUtil;

import quatevel.WebModel;
import solsalin.LanguageHelper;

public class FeedbackLauncher {
    public static FeedbackLauncher instance;

    public static FeedbackLauncher getInstance() {
        if (instance == null) {
            instance = new FeedbackLauncher();
        }
        return instance;
    }

    public void openFeedback() {
        Activity activity = KPUIUtil.getActivity();

        Intent intent = new Intent(activity, KPCombineFeedbackActivity.class);
        WebModel webModel = new WebModel();
        webModel.url = KPCombineAppData.getInstance().feedbackUrl;
        webModel.title = LanguageHelper.translate("kp_feedback_title");

        intent.putExtra("webModel", webModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The calling Activity can recognise the feedback screen by this request code in
        // onActivityResult.
        activity.startActivityForResult(intent, KPCombineConstant.KP_COMBINE_RESULT_CODE_FEEDBACK);
        // Passing zero for both animation resources turns off the open transition.
        activity.overridePendingTransition(0, 0);
    }
}

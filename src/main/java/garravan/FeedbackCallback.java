/*
 * Handles the reply to a feedback-notice request. On success it treats the reply as a StatusModel
 * and hands a positive notice count to the game's feedback callback held by CallbackMgr. When
 * built with restart true, it also rearms the owning FeedbackTimer with its first poll delayed.
 * Failed replies change nothing.
 */
package garravan;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.response.KPCombineFeedbackResponse;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import tornetec.BaseModel;
import tornetec.StatusModel;

public class FeedbackCallback extends KPHttpResultCallback {
    public final boolean restart;
    public final FeedbackTimer owner;

    public FeedbackCallback(FeedbackTimer feedbackTimer, boolean restart) {
        this.owner = feedbackTimer;
        this.restart = restart;
    }

    @Override
    public void result(BaseModel baseModel) {
        super.result(baseModel);
        if (baseModel.success) {
            KPCombineLog.i("KPCombine-反馈-live");
            // This cast assumes every successful feedback reply is a StatusModel.
            StatusModel statusModel = (StatusModel) baseModel;
            CallbackMgr callbackMgr = CallbackMgr.getInstance();
            int count = statusModel.count;
            // A count of zero or less, or no registered game callback, sends nothing.
            if (callbackMgr.feedbackCallback != null && count > 0) {
                KPCombineFeedbackResponse feedbackResponse = new KPCombineFeedbackResponse();
                feedbackResponse.count = count;
                feedbackResponse.setStatus(KPCombineFeedbackResponse.SUCCESS);
                callbackMgr.feedbackCallback.result(feedbackResponse);
            }
            // The timer's own periodic tasks pass restart false, so routine polls leave the
            // running schedule in place.
            if (this.restart) {
                KPCombineLog.i("KPCombine-反馈-定时器重置");
                this.owner.startTimer(true);
            }
        }
    }
}

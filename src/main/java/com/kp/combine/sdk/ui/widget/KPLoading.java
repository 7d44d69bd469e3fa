/*
 * Manages one shared loading overlay that is added as a content view of an Activity. show picks
 * the Activity (the given one, ViewManager's pendingActivity, or its mainActivity when needFull is
 * true), marks the overlay as wanted and posts addToActivity to that Activity's UI thread.
 * addToActivity inflates and attaches the layout, then reveals the spinner area after mShowTime
 * ms. hide posts hideLoading to the same Activity's UI thread, which clears the flags, cancels
 * pending runnables, detaches the overlay and finishes ViewManager's kpActivity if one is set.
 * mActivity links the show and hide calls.
 */
package com.kp.combine.sdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;

import garravan.ViewManager;

public class KPLoading {
    private static KPLoading mInstance = null;
    private Activity mActivity;
    private View mContainView;
    private Handler showHandler;
    private Runnable showRunnable;
    private Handler hideHandler;
    private Runnable hideRunnable;
    private Dialog finalDialog;
    private int mTimeoutTime = 60 * 1000;  // 默认60s超时
    /**
     * Delay before the spinner area becomes visible; 0 reveals it on the next pass of the message
     * loop.
     */
    private int mShowTime = 0;
    /**
     * Set by show and cleared by hideLoading; the delayed reveal checks it to choose between
     * showing and hiding.
     */
    private boolean isNeedShow = false;
    /**
     * Guards addToActivity, so a second show while an overlay is attached adds nothing.
     */
    private boolean isShowing = false;

    /**
     * This method touches views, so it must run on the UI thread; hide takes care of that.
     */
    public void hideLoading() {
        isShowing = false;
        isNeedShow = false;
        if (finalDialog != null && finalDialog.isShowing()) {
            finalDialog.dismiss();
            finalDialog = null;
        }

        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler = null;
            hideRunnable = null;
        }

        if (showHandler != null && showRunnable != null) {
            showHandler.removeCallbacks(showRunnable);
            showHandler = null;
            showRunnable = null;
        }

        if (mContainView != null) {
            // The view reference is cleared only when the view was still attached to a parent.
            ViewGroup viewGroup = (ViewGroup) mContainView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mContainView);
                mContainView = null;
            }
        }

        // Hiding also finishes whatever Activity ViewManager holds as kpActivity.
        Activity killActivity = ViewManager.getInstance().kpActivity;
        if (killActivity != null)
            killActivity.finish();
    }

    public void show() {
        show(ViewManager.getInstance().pendingActivity, false);
    }

    public void show(final Activity activity) {
        show(activity, false);
    }

    // needFull 为 true 时改用主 Activity 显示
    public void show(Activity activity, boolean needFull) {
        // When needFull is set, the argument is replaced; if the chosen Activity is null, the call
        // does nothing.
        if (needFull) {
            activity = ViewManager.getInstance().mainActivity;
        }
        mActivity = activity;
        if (mActivity != null) {
            isNeedShow = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addToActivity(mActivity);
                }
            });
        }
    }

    private void addToActivity(Activity activity) {
        // isShowing stays true until hideLoading runs, so any show in between is dropped here.
        if (isShowing) {
            KPCombineLog.i("loading 给忽略了");
            return;
        }
        isShowing = true;
        mContainView = LayoutInflater.from(activity).inflate(
                KPResourceUtil.getLayoutId(activity, "kp_combine_loading"), null);

        LinearLayout mainView = (LinearLayout) mContainView
                .findViewById(KPResourceUtil.getId(activity, "id_kp_loading_layout"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(mContainView, lp);
        ProgressBar progressBar = (ProgressBar) mContainView
                .findViewById(KPResourceUtil.getId(activity, "id_loading_progressBar"));

        progressBar.setIndeterminate(true);
        progressBar.setMax(100);
        progressBar.setProgress(50);

        final RelativeLayout relativeLayout = (RelativeLayout) mContainView
                .findViewById(KPResourceUtil.getId(activity, "id_loading_relativelayout"));
        // The area stays hidden until showRunnable fires, so it is invisible during the mShowTime
        // delay.
        relativeLayout.setVisibility(View.GONE);

        showHandler = new Handler();
        // The runnable is kept in a field so hideLoading can remove it from the queue if the
        // overlay is hidden before it runs.
        showHandler.postDelayed(showRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isNeedShow) {
                    hide();
                } else {
                    relativeLayout.setVisibility(View.VISIBLE);
                }

            }
        }, mShowTime);
    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static KPLoading getInstance() {
        if (mInstance == null) {
            mInstance = new KPLoading();
        }
        return mInstance;
    }

    /**
     * Does nothing if show has never set mActivity.
     */
    public void hide() {
        KPCombineLog.i("调用hide");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
    }

}

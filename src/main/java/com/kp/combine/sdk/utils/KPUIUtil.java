/*
 * Static helpers used by the SDK's screens for a shared web overlay, delayed callbacks, app exit,
 * window and screen metrics, activity lookup, URLs, the soft keyboard and dp, sp and px
 * conversion. Delays run on Handlers bound to the calling thread's Looper. delayWithCancel and
 * cancelHandler share the two static fields. Each delayWithCancel call overwrites both fields, so
 * cancelHandler reaches only the most recent one.
 */
package com.kp.combine.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.callback.KPDelayCallback;
import com.kp.base.sdk.log.KPCombineLog;

import midetro.WebViewOverlay;

import kpcombines.AppHolder;

public class KPUIUtil {

    /**
     * Set only by delayWithCancel; null until its first call.
     */
    public static Handler delayHandler;
    public static Runnable delayRunnable;


    public static void goWebView(Activity activity, String url) {
        WebViewOverlay.getInstance().show(activity, url, null);
    }

    public static void goWebView(Activity activity, String url, KPCommonCallback callback) {
        WebViewOverlay.getInstance().show(activity, url, callback);
    }


    public static void closeWebView(boolean clean) {
        WebViewOverlay overlay = WebViewOverlay.getInstance();
        // Passing true drops the callback stored on the shared overlay before it is closed.
        if (clean) overlay.callback = null;
        overlay.close();

    }


    /* 取消计时器 */
    public static void cancelHandler() {
        if (null != delayHandler) {
            // Removing the runnable stops it only if it has not run yet; both fields stay set
            // afterwards.
            Runnable r = delayRunnable;
            if (null != r) {
                delayHandler.removeCallbacks(r);
            }
        }
    }



    public static void delay(int timeMillis, final KPDelayCallback delayCallback) {

        // new Handler() binds to the calling thread's Looper and throws on a thread without one;
        // this delay cannot be cancelled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (delayCallback != null) delayCallback.result();

            }
        }, timeMillis);
    }



    public static void delayWithCancel(int timeMillis, final KPDelayCallback delayCallback) {

        // Replacing both fields means an earlier pending runnable can no longer be cancelled here,
        // though it still runs.
        delayHandler = new Handler();
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                if (delayCallback != null) delayCallback.result();

            }
        };
        delayHandler.postDelayed(delayRunnable, timeMillis);


    }



    public static void exitApp(Activity act) {

        KPCombineLog.i("exit app");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // finishAffinity closes the activities of this task that share the affinity before the
            // process is killed; below API 16 only System.exit runs.
            act.finishAffinity();
        }

        System.exit(0);
    }



    public static void fixSystemUI(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content lays out behind the status bar, which is then made transparent; only on API
            // 21 and above.
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            act.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    public static int getPhoneWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a window service the metrics stay at their default zero, so 0 is returned.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels; // 屏幕宽度（像素）
    }


    public static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels; // 屏幕高度（像素）
    }

    public static Activity getActivity() {
        return AppHolder.getActivity();
    }

    /**
     * The activity the SDK tracks, when it is the top task's activity; otherwise null.
     */
    public static Activity getTopActivity() {
        try {
            // Returns the tracked activity only when it is an instance of the top task's top
            // class; exceptions other than ClassNotFoundException reach the caller.
            ActivityManager mAm = (ActivityManager) AppHolder.context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName topActivity = mAm.getRunningTasks(1).get(0).topActivity;
            Class<?> aClass = Class.forName(topActivity.getClassName());
            Activity topAct = getActivity();
            return aClass.isInstance(topAct) ? topAct : null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static void openUrl(Activity act, String url) {

        KPCombineLog.i(url);
        // Exceptions from startActivity, such as no app handling the URL, reach the caller.
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        act.startActivity(intent);
    }


    public static void hideKeyBoard(Activity activity, EditText editText) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard without the implicit-only restriction, for the window that
        // holds editText.
        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, unlike density.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 14 sp at a scaledDensity of 3.0 gives 42 + 0.5, truncated to 42.
        return (int) (spValue * fontScale + 0.5f);
    }


}

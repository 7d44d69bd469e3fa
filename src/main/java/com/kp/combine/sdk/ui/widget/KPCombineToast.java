/*
 * Shows a short text banner over an Activity's content and removes it three seconds later. Every
 * public overload calls the private show, which inflates the banner layout by resource name and
 * adds it over the whole content area. It then sets the message, optionally pushes the content
 * down by a top margin in dp, starts the entry animation and schedules removal with a Handler. The
 * Context passed in has to be an Activity because of the cast.
 */
package com.kp.combine.sdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.utils.KPUIUtil;

public class KPCombineToast {
    /**
     * Detaches the banner from the parent that addContentView attached it to.
     */
    private static void removeBanner(final View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    public static void show(Context context, String msg) {
        // A margin of 0.0f keeps the layout's own top margin.
        show(context, msg, 0, 0.0f, 1);
    }

    public static void show(Context context, String msg, float margin) {
        show(context, msg, 0, margin, 1);
    }

    public static void show(Context context, String msg, boolean needClose) {
        show(context, msg, 0, 0.0f, 1);
    }

    public static void showWarn(Context context, String msg) {
        show(context, msg, 0, 0.0f, 1);
    }

    private static void show(Context context, String msg, int style, float margin,
            int duration) {
        Activity activity = (Activity) context;
        int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_banner_tip");
        // With a null root the attach flag has no effect, and the inflated root view is returned
        // unattached.
        final View banner = LayoutInflater.from(activity).inflate(layoutId, null, true);
        activity.addContentView(banner, new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        TextView bannerText = banner
                .findViewById(KPResourceUtil.getId(activity, "kp_banner_text"));
        bannerText.setVisibility(View.VISIBLE);
        bannerText.setText(msg);

        if (margin != 0.0f) {
            RelativeLayout bannerLayout = banner
                    .findViewById(KPResourceUtil.getId(activity, "kp_banner_content_layout"));
            // The cast requires the content layout to sit directly inside a LinearLayout in the
            // banner layout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerLayout
                    .getLayoutParams();
            // For example, a margin of 10 gives a 10dp top margin, converted to px.
            lp.topMargin = KPUIUtil.dp2px(activity, margin);
            bannerLayout.setLayoutParams(lp);
        }

        LinearLayout bannerLl = banner
                .findViewById(KPResourceUtil.getId(activity, "kp_banner_linearlayout"));

        int animId = KPResourceUtil.getAnimId(activity, "kp_combine_login_toast_anim");
        Animation anim = AnimationUtils.loadAnimation(activity, animId);
        bannerLl.startAnimation(anim);

        // The Handler binds to the calling thread's Looper, so show must run on a thread that has
        // one, normally the UI thread; removal happens after 3000 ms whatever the animation is
        // doing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeBanner(banner);
            }
        }, 3000);
    }
}

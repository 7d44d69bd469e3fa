/*
 * Plays a sequence of fading full-screen splash images, then a privacy prompt, and hands control
 * to the subclass through onSplashEnd. onCreate either starts the image sequence or goes straight
 * to the privacy step for channels whose name contains mumu or youxifan in any letter case.
 * startSplash collects the images and builds the view. showSplashImage chains one animation per
 * image through its end listener, and showPrivacy runs once the list is used up. The privacy
 * response then leads to onSplashEnd or to exiting the app.
 */
package com.kp.combine.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;

import java.util.ArrayList;
import java.util.List;

import garravan.CombineSdkManager;

public abstract class KPCombineSplashActivity extends Activity {
    private RelativeLayout splashContainer;
    private ImageView splashImageView;
    /**
     * Stops a second animation from starting while one is running; the end listener clears it
     * before the next image is shown.
     */
    private boolean isSplashImageAnimating = false;
    /**
     * Drawable ids of splash_img_0, splash_img_1 and so on, in index order, filled by startSplash.
     */
    private List<Integer> splashImageResources = new ArrayList<>();
    public KPCombineChannelConfig mConfig;

    /**
     * Returns true by default; a subclass can return false to skip the privacy dialog and go
     * straight to onSplashEnd. showPrivacy calls it twice, once for the log and once for the
     * decision.
     */
    public boolean needShowPrivacy() {
        KPCombineLog.i("needShowPrivacy");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mConfig = KPCombine.getChannelConfig();
        if (mConfig != null && (
                mConfig.getChannel().toLowerCase().contains("mumu") ||
                        mConfig.getChannel().toLowerCase().contains("youxifan")
        )) {
            showPrivacy();
        } else {
            startSplash();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The empty body swallows the back key, so the user cannot leave the splash and privacy flow
     * this way.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Colour painted behind both the splash container and the image view.
     */
    public abstract int getBackgroundColor();

    public void startSplash() {
        // Probing index 0 first means no view is built when the channel has no splash images at
        // all.
        int resourcesId = getResources().getIdentifier("splash_img_" + 0, "drawable", getPackageName());
        if (resourcesId == 0) {
            //渠道未配置开屏图片，直接显示隐私协议
            showPrivacy();
            return;
        }
        int index = 0;
        splashImageResources.clear();
        // Stops at the first missing index: with splash_img_0 and splash_img_1 present and
        // splash_img_2 absent, the list holds two ids, and a splash_img_3 would be ignored.
        while (true) {
            resourcesId = getResources().getIdentifier("splash_img_" + index, "drawable", getPackageName());
            if (resourcesId != 0) {
                splashImageResources.add(resourcesId);
            } else {
                break;
            }
            index += 1;
        }

        splashContainer = new RelativeLayout(this);
        splashContainer.setBackgroundColor(getBackgroundColor());
        // Starts hidden; showSplashImage makes it visible once its animation has been started.
        splashContainer.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams splashContainerparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashImageView = new ImageView(this);
        splashImageView.setBackgroundColor(getBackgroundColor());
        splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);  //适配屏幕大小
        splashImageView.setAdjustViewBounds(false);  //控制图片自身的宽高比例
        RelativeLayout.LayoutParams splashImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashContainer.addView(splashImageView, splashImageParams);
        setContentView(splashContainer, splashContainerparams);

        showSplashImage(0);
    }

    private void showSplashImage(final int index) {
        // Once the index is past the last image the sequence is over, so control passes to the
        // privacy step.
        if (splashImageResources.size() <= index || splashImageResources.size() == 0) {
            //没有图。显示隐私页面
            showPrivacy();
            return;
        }
        if (isSplashImageAnimating) {
            return;
        }
        isSplashImageAnimating = true;
        splashImageView.setImageResource(splashImageResources.get(index));
        AlphaAnimation animTransform = new AlphaAnimation(0.0f, 1.0f);  //alpha从0-1代表渐变出现
        animTransform.setInterpolator(new DecelerateInterpolator());
        animTransform.setDuration(1000);
        // The fade-out to near transparency starts 2500 ms after the set begins, so each image
        // stays fully shown from 1000 ms to 2500 ms.
        AlphaAnimation animTransform2 = new AlphaAnimation(1.0f, 0.02f);
        animTransform2.setInterpolator(new AccelerateInterpolator());  //渐变方式（渐行慢速，快速退出）
        animTransform2.setStartOffset(2500);  //延迟2.5S
        int duration = 500;
        // The last image fades out in 100 ms instead of 500, so it lasts 2600 ms against 3000 ms
        // for each of the others.
        if (index == splashImageResources.size() - 1) {
            duration = 100;
        }
        animTransform2.setDuration(duration);
        // Passing false lets each animation keep its own interpolator instead of sharing the
        // set's.
        AnimationSet animSet = new AnimationSet(false);  //管理动画的集合
        animSet.addAnimation(animTransform);
        animSet.addAnimation(animTransform2);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden between images; the recursive call sets the next drawable and shows the
                // container again.
                splashContainer.setVisibility(View.INVISIBLE);
                isSplashImageAnimating = false;
                showSplashImage(index + 1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        splashContainer.startAnimation(animSet);
        splashContainer.setVisibility(View.VISIBLE);
    }

    private void showPrivacy() {
        KPCombineLog.i("needShowPrivacy = " + needShowPrivacy());
        if (needShowPrivacy()) {
            CombineSdkManager.getInstance().showPrivacy(KPCombineSplashActivity.this, new KPCombinePrivacyCallback() {
                @Override
                public void privacyCallback(KPCombinePrivacyResponse response) {
                    // Only SUCCESS counts as agreement; any other status exits the app.
                    if (response.getStatus() == KPCombinePrivacyResponse.SUCCESS) { //同意隐私
                        onSplashEnd();
                    } else {
                        KPCombine.exitApp(); //不同意，游戏退出
                    }
                }
            });
        } else {
            onSplashEnd();
        }
    }

    /**
     * Handles the response the same way as showPrivacy, but goes through KPCombine.privacy and
     * skips the needShowPrivacy check.
     */
    private void kpPrivacy() {
        KPCombine.privacy(new KPCombinePrivacyCallback() {
            @Override
            public void privacyCallback(KPCombinePrivacyResponse response) {
                if (response.getStatus() == KPCombinePrivacyResponse.SUCCESS) {
                    onSplashEnd();
                } else {
                    KPCombine.exitApp();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its codes, rescans the images and restarts the sequence
        // from the first one.
        startSplash();
    }

    /**
     * 开屏全部完毕时回调，
     */
    public abstract void onSplashEnd();
}

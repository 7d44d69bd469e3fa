/*
 * Base full-screen activity for the SDK. onCreate inflates the kp_combine_activity_base layout and
 * stores itself in ViewManager's kpActivity, so other SDK code can reach the live instance. Back
 * presses are swallowed. Each time the window regains focus, the navigation and status bars are
 * hidden again. The show* methods do nothing here, and onActivityResult only makes sure an
 * InstanceHolder exists.
 */
package com.kp.combine.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;

import java.lang.reflect.Method;

import garravan.InstanceHolder;
import garravan.ViewManager;

/**
 * 基类 Activity,
 * 重写了监听事件的处理, 忽略系统默认的处理事件
 */
public class KPActivity extends Activity {

    private static String TAG = KPActivity.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime through KPResourceUtil, so renaming that resource
        // breaks this lookup.
        setContentView(KPResourceUtil.getLayoutId(this, "kp_combine_activity_base"));
        KPCombineLog.i("onCreate");
        // Each new instance replaces the previous one in this shared field.
        ViewManager.getInstance().kpActivity = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Creates the shared InstanceHolder on the first returned result, whatever the request
        // code.
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
    }

    /**
     * 判断是否带刘海
     */
    private boolean hasNotchInScreen() {
        boolean hasNotch = false;
        try {
            // The helper class is looked up by name through reflection; where it is absent, the
            // ClassNotFoundException branch runs and false is returned.
            ClassLoader cl = getClassLoader();
            Class HwNotchSizeUtil;
            HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        }
        return hasNotch;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes this activity.
        KPCombineLog.i("KPSDK 的activity 处理,默认先禁用这个功能");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KPCombineLog.i("移除了KPActivity");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system drops these hide flags once the user touches the screen, so they are applied
        // again whenever focus returns.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 显示登录
     */
    public void showLogin() {

    }

    /**
     * 显示支付
     */
    public void showPay() {

    }

    /**
     * 显示用户信息
     */
    public void showUserInfo() {

    }

    /**
     * 显示合规
     */
    public void showAnti() {

    }

    /**
     * 显示隐私条款
     */
    public void showPrivacy() {

    }

    /**
     * 显示权限
     */
    public void showPermission() {

    }

    /**
     * 设置横竖屏
     * @param orientation
     */
    public void setOrientation(int orientation) {
        // Expects an ActivityInfo.SCREEN_ORIENTATION_* value; the system may recreate the activity
        // to apply it.
        setRequestedOrientation(orientation);
    }



}

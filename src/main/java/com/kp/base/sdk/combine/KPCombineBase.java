/*
 * Contract that each channel implementation fulfils: SDK and ad setup, forwarding of Android
 * Application and Activity lifecycle events, privacy, anti, login and logout, role reporting,
 * products, payment, events and exit handling. Results come back through the callback objects
 * passed in rather than through return values, except for deviceId, attachBaseContext and the
 * boolean switches. Default methods give optional features a fallback, so an implementation
 * overrides only what its channel supports.
 */
package com.kp.base.sdk.combine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.callback.KPCombineProductsBaseCallback;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.ad.KPCombineAdConfigModel;
import com.kp.base.sdk.model.ad.KPCombineAdInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface KPCombineBase {
    void init(Activity activity);

    void initSDK(Activity activity, KPCombineChannelConfig config, KPCombineInitCallback callback);

    /**
     * Defaults to true, so ads count as enabled unless an implementation overrides this.
     */
    default boolean isAdEnabled() {
        return true;
    }

    /**
     * The default does nothing, so an implementation without ads can leave it out.
     */
    default void initAd(Activity activity, KPCombineAdConfigModel config) {
    }

    void applicationAttachBaseContext(Application base, Context newBase);

    void applicationOnCreate(Application activity);

    /**
     * Optional Application hooks; the defaults ignore the event.
     */
    default void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
    }

    default void applicationOnTerminate(Application application) {
    }

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Receives a base Context and returns the one to attach, which lets an implementation wrap it.
     */
    Context attachBaseContext(Context base);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void privacy(Activity activity, ArrayList<KPCombineAgreementModel> query, KPCombinePrivacyCallback callback);

    void anti(KPCombineAntiCallback callback);

    void login(Activity activity, boolean reload, KPCombineLoginCallback callback);

    /**
     * Defaults to false. enableLogout is a separate switch with the same default, so overriding
     * one leaves the other unchanged.
     */
    default boolean isLogoutEnabled() {
        return false;
    }

    void logout(Activity activity);

    void logoutCallback(KPCombineBaseCallback callback);

    void roleInfo(Activity activity, KPCombineRoleModel model, KPCombineBaseCallback callback);

    /**
     * The default never invokes callback, so a caller on an implementation that does not override
     * this gets no product response.
     */
    default void queryProduct(List<String> productIDList, KPCombineProductsBaseCallback callback) {
    }

    /**
     * The anti flag is passed to the implementation together with the pay model.
     */
    void pay(Activity activity, KPCombinePayModel model, boolean anti, KPCombinePayCallback callback);

    default void setOaid(String oaid) {
    }

    void test();

    String deviceId();

    default void event(String key, JSONObject dict) {
    }

    void showExitDialog(Activity activity, KPCombineBaseCallback callback);

    /**
     * Both exit checks default to true for every activity.
     */
    default boolean isExitEnabled(Activity activity) {
        return true;
    }

    default boolean isShowExitDialog(Activity activity) {
        return true;
    }

    /**
     * The two overloads select an ad by label or by an info model; both defaults do nothing and
     * never call callback.
     */
    default void showAd(Activity activity, String adLabel, KPCombineADCallback callback) {
    }

    default void showAd(Activity activity, KPCombineAdInfoModel param, KPCombineADCallback callback) {
    }

    default boolean enableLogout() {
        return false;
    }

    default void bindTAThirdPlatform(String userID, String openID) {
    }
}

/*
 * Coordinates SDK start-up and account checks through one lazily created shared instance. It sends
 * the game-config request and retries it on a timer, gates payment by region with a stored age
 * lookup for JP, forwards role-info and login results to callbacks, and queries products from
 * either the backend or the channel SDK. Each public method first stores its callback in
 * CallbackMgr, and the asynchronous HTTP replies read it back from there. retryCount and
 * dialogShown are shared by every requestGameConfig attempt, and ConfigRetryListener clears
 * dialogShown before it asks for the config again.
 */
package garravan;

import android.app.Activity;
import android.util.Log;

import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPDelayCallback;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorRegionType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.utils.KPJSONUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talrodex.AntiJpScreen;
import tornetec.BaseModel;
import kpcombines.AppHolder;
import midetro.MidDialog;
import solsalin.LanguageHelper;
import solsalin.PrefsUtil;

/**
 * Manages game configuration, regional settings and initialization validation.
 */
public class ConfigManager {

    /**
     * Number of game-config requests since the last success. It is incremented before each request
     * and reset to 0 only when a request succeeds. Because it is static, it spans every attempt,
     * including attempts started from the error dialogs.
     */
    public static int retryCount;
    public static ConfigManager instance;
    /**
     * Keeps at most one config-error dialog open at a time. It is set when a dialog is shown and
     * cleared by ConfigRetryListener when that dialog's OK is pressed.
     */
    public boolean dialogShown = false;
    /**
     * Records the flag passed to the most recent queryProducts call.
     */
    public boolean loading = false;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static ConfigManager getInstance() {
        if(instance == null) instance = new ConfigManager();
        return instance;
    }

    /**
     * Stores the region and callback before branching, so both are in place on every path. Any
     * region other than JP succeeds at once. For JP, a stored age for the current uid gives an
     * immediate success, and otherwise the age-selection screen opens.
     */
    public void checkPayRegion(LanviLorRegionType region, KPCombineBaseCallback callback) {

        KPCombineAppData.getInstance().payRegion = region;
        CallbackMgr.getInstance().realNameCallback = callback;

        if (region != LanviLorRegionType.JP) {
            CallbackMgr.getInstance().onRealNameResult(true);
            return;
        }

        // -1 marks an unknown age. It stays -1 when the uid is empty, no map is stored, the uid
        // has no entry or the value fails to parse, and it is what routes control to the age
        // screen below.
        long age = -1;
        Activity activity = KPUIUtil.getActivity();
        String uid = KPCombineAppData.getInstance().getUid();
        if(!KPStrUtil.isEmpty(uid)) {
            // The preference holds a JSON object keyed by uid whose values are read as strings.
            // For example, a value of "20" under the current uid yields age 20.
            String checkAge = PrefsUtil.getPrefString(activity, "SharedPreferences_JP_AgeRange", "");
            if(!KPStrUtil.isEmpty(checkAge)) {
                Map ageMap = KPJSONUtil.jsonToMap(checkAge);
                KPCombineLog.i(ageMap.toString());
                String value = (String) ageMap.get(uid);
                if(value != null) {
                    try {
                        age = Long.parseLong(value);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The age found, or -1, is published on the app data before either branch runs.
        KPCombineAppData.getInstance().payAgeRange = age;
        if(age != -1) {
            CallbackMgr.getInstance().onRealNameResult(true);
        }else {
            KPCombineLog.i("进入选择年龄界面");
            AgeRangeManager.getInstance();
            ViewManager.getInstance().showView(AntiJpScreen.class,null,null,null);
        }
    }

    /**
     * Saves the callback first so notifyLoginStatus can reach it both from the logged-out shortcut
     * and from the HTTP reply. When logged out, no request is sent and the callback receives
     * status 0.
     */
    public void queryRoleInfo(KPCombineRoleModel roleModel,KPCombineBaseCallback callback) {

        CallbackMgr.getInstance().pendingCallback = callback;
        if(!KPCombineAppData.getInstance().isLogin) {
            Log.i("","");
            notifyLoginStatus(false);
            return;
        }

        KPHttpMgr.getInstance().roleInfoRequest(roleModel, new KPHttpResultCallback() {
            @Override
            public void result(BaseModel model) {
                super.result(model);
                // The request's success flag serves as the login status passed to the callback and
                // to the heartbeat start.
                notifyLoginStatus(model.success);
            }
        });

        PaymentManager.getInstance();
        ViewManager.getInstance();
    }

    /**
     * Reports status 1 for true and 0 for false to the pending callback if one is set. Only on
     * true does it then send one live request whose HeartbeatCallback holds the shared
     * HeartbeatTimer, and channels that the timer marks unsupported skip this request.
     */
    public void notifyLoginStatus(boolean status) {

        if(CallbackMgr.getInstance().pendingCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(status ? 1 : 0);
            CallbackMgr.getInstance().pendingCallback.result(response);
        }

        if(status) {
            HeartbeatTimer heartbeatTimer = HeartbeatTimer.getInstance();
            if(!heartbeatTimer.channelSupported) {
                KPCombineLog.i("KPCombine-心跳-渠道不适用");
                return;
            }

            KPCombineLog.i("KPCombine-心跳");
            KPHttpMgr.getInstance().liveRequest(new HeartbeatCallback(heartbeatTimer,true));
        }
    }

    /**
     * Shows the loading widget only when asked to. In CN builds the ids go to the backend as one
     * comma-separated productIds value; otherwise the list goes unchanged to the channel SDK's
     * queryProduct.
     */
    public void queryProducts(List<String> products,boolean loading) {

        this.loading = loading;
        if(loading) {
            KPLoading.getInstance().show();
        }

        CombineSdkManager sdkManager = CombineSdkManager.getInstance();
        if(KPCombineConstantIn.REGION_CN) {
            PaymentManager paymentManager = PaymentManager.getInstance();
            HashMap<String,Object> map = new HashMap<>();
            // Join the product ids into one value
            StringBuilder builder = new StringBuilder();
            // A comma is put before every id except the first, so ["a", "b", "c"] becomes "a,b,c"
            // and an empty list gives an empty value.
            for (int i = 0; i < products.size(); i++) {
                builder.append(i == 0 ? products.get(i) : "," + products.get(i));
            }
            // The map stores the StringBuilder itself, not a String.
            map.put("productIds", builder);
            KPHttpMgr.getInstance().productRequest(map, new ProductListCallback(paymentManager));
        } else {
            //查询渠道的商品
            sdkManager.sdkBase.queryProduct(products, new ProductsCallback(sdkManager));
        }
    }

    /**
     * Each call counts one attempt. On success the counter resets, the app data is marked
     * initialized and the init callback receives SUCCESS. On failure the code either shows a
     * one-time dialog and stops, or waits 5000 ms and calls itself again. Trace: attempt 1 fails
     * and is retried; attempt 2 fails, refreshes the SDK URL in CN builds and is retried; attempt
     * 3 fails with retryCount at 3, which is above 2, so the error dialog appears after three
     * requests.
     */
    public final void requestGameConfig() {

        retryCount++;
        HashMap<String,Object> map = new HashMap<>();
        map.put("firstLaunch", KPCombineAppData.getInstance().firstLaunch);
        KPHttpMgr.getInstance().gameConfigRequest(map, new KPHttpResultCallback() {
            @Override
            public void result(BaseModel model) {
                super.result(model);
                // The loading widget is hidden on every reply, success or failure; the retry path
                // shows it again.
                KPLoading.getInstance().hide();

                if(model.success) {
                    retryCount = 0;
                    KPCombineAppData.getInstance().initSuccess();
                    if(CallbackMgr.getInstance().initCallback != null) {
                        KPCombineResponse response = new KPCombineResponse();
                        response.setStatus(KPCombineResponse.SUCCESS);
                        response.setMsg("sdk init success");
                        CallbackMgr.getInstance().initCallback.init(response);
                    }
                }else {

                    // Comparing from the literal side means a null errorCode does not throw and
                    // instead falls through to the retry path. A matching code shows the relogin
                    // dialog once and stops retrying.
                    if("".equalsIgnoreCase(model.errorCode)) {
                        if(!dialogShown) {
                            dialogShown = true;
                            Activity activity = KPUIUtil.getActivity();
                            MidDialog.getInstance().show(activity, LanguageHelper.translate("kp_dialog_title"),
                                    LanguageHelper.translate("kp_config_time_error"), LanguageHelper.translate("kp_ok_title"), "",
                                    new ReloginDialogListener(ConfigManager.this));
                        }
                        return;
                    }

                    //重试次数达到上限，就不再请求后台
                    if(retryCount > 2) {
                        KPCombineLog.i("配置信息，不需要再发送了");
                        if(!dialogShown) {
                            // The dialog text joins the translated message, the error code (null
                            // becomes an empty string) and the device's Android ID, one per line.
                            // OK on this dialog is handled by ConfigRetryListener.
                            String errorCode = model.errorCode == null ? "" : model.errorCode;
                            dialogShown = true;
                            String msg = LanguageHelper.translate("");
                            msg = msg + "\n" + errorCode;
                            msg = msg + "\n" + KPCombineAppData.getInstance().androidID;
                            Activity activity = KPUIUtil.getActivity();
                            MidDialog.getInstance().show(activity, LanguageHelper.translate("kp_dialog_title"), msg, LanguageHelper.translate("kp_ok_title"), "",
                                    new ConfigRetryListener(ConfigManager.this));
                        }
                        return;
                    }

                    // From the second failed attempt onward, CN builds refresh the stored SDK URL
                    // before retrying.
                    if(KPCombineConstantIn.REGION_CN && retryCount > 1) {
                        UserPrefs.syncSdkUrl(AppHolder.context);
                    }

                    KPLoading.getInstance().show();
                    // After the 5000 ms wait, the retry is dropped if the SDK finished
                    // initializing in the meantime, so a late timer sends no request after a
                    // success.
                    KPUIUtil.delay(5000, new KPDelayCallback() {
                        @Override
                        public void result() {
                            if(KPCombineAppData.getInstance().isSDKInit) {
                                KPLoading.getInstance().hide();
                                return;
                            }

                            KPCombineLog.i("配置信息，再发送了");
                            requestGameConfig();
                        }
                    });
                }
            }
        });
    }
}

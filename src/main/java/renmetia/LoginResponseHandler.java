/*
 * Turns a login server reply into a UserModel and runs everything that follows a login.
 * handleLoginResponse parses the JSON. A failed reply goes through ServerErrorHandler, may update
 * retry settings or show an account notice, and is reported. A successful reply is saved to
 * preferences and the app data and reported. It is then checked against the anti-addiction age and
 * time rules, recorded as a login event and, when the debug flag is on, followed by a floating
 * debug badge. handleResult is the single reporting point for the caller's callback and the
 * registered login callbacks. handleConnectionFailure feeds it a fixed failure model when the JSON
 * cannot be parsed.
 */
package renmetia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kp.base.sdk.callback.KPDelayCallback;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.constant.KPCombineServerConst;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.constant.KPEAntiErrorType;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.HashMap;

import tornetec.UserModel;

import garravan.AntiAddictionMgr;
import garravan.CallbackMgr;
import garravan.ConfigFlags;
import garravan.PrivacyFlowManager;
import garravan.SessionHolder;
import garravan.UserPrefs;
import garravan.ViewManager;

import talrodex.AntiDialogPanel;

import kpcombinel.AccountNoticePanel;

import kpcombinem.DebugFloatView;
import kpcombinem.DebugViewTouchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler {
    public LoginResponseHandler() {
    }

    /**
     * A missing "success" flag counts as failure because optBoolean defaults to false. A non-JSON
     * reply, or a success reply without a "data" object, throws JSONException and ends in
     * handleConnectionFailure. callback may be null.
     */
    public void handleLoginResponse(String response, final KPHttpResultCallback callback) {
        final UserModel userModel = new UserModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.optBoolean("success")) {
                userModel.msg = jsonObject.optString("errorMessage");
                // With keepSession true, an F10001 code does not log out here; like every other
                // code, it goes to the anti-addiction error handler.
                userModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, true);

                // E1123 carries retry settings: enable, maxTime and a "time" array. The stored
                // list is cleared first, so an absent or empty array leaves it empty rather than
                // keeping old values.
                if (userModel.errorCode.equalsIgnoreCase(KPCombineServerConst.E1123)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        KPCombineAppData.getInstance().isUseRetry = data.optBoolean("enable");
                        KPCombineAppData.getInstance().retryMaxTime = data.optInt("maxTime");
                        JSONArray arrays = data.optJSONArray("time");
                        KPCombineAppData.getInstance().retryTimeList.clear();
                        // Elements are read with optInt, so a non-numeric entry is stored as 0.
                        for (int i = 0; arrays != null && i < arrays.length(); i++) {
                            KPCombineAppData.getInstance().retryTimeList.add(arrays.optInt(i));
                        }
                    }
                } else if (userModel.errorCode.equalsIgnoreCase(KPCombineServerConst.E1146)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    ViewManager.getInstance().showView(AccountNoticePanel.class, data, null, null);
                    userModel.uid = data.optString("uid");
                    userModel.token = data.optString("token");
                    KPCombineAppData.getInstance().userModel = KPCombineAppData.fromHttpUserModel(userModel);
                }

                // Every failure path ends here with success false. loginCallback is therefore
                // skipped, but switchLoginCallback still runs when customLogin is set.
                handleResult(callback, userModel);
                return ;
            } else {
                // Unlike the opt calls, getJSONObject throws when "data" is missing, which sends a
                // malformed success reply to the connection-failure result.
                JSONObject data = jsonObject.getJSONObject("data");
                String uid = data.optString("uid");
                String nickName = data.optString("nickName");
                String account = data.optString("account");
                int type = data.optInt("type");
                String token = data.optString("token");
                String psd = data.optString("password");
                String openId = data.optString("openId");
                int isRetain = data.optInt("isRetain");
                boolean isNewUserGame = data.optBoolean("isNewUserGame");

                userModel.success = true;
                userModel.loginType = LanviLorLoginType.getEnum(type);
                userModel.account = account;
                userModel.nickName = nickName;
                userModel.uid = uid;
                userModel.psd = psd;
                userModel.token = token;
                userModel.openId = openId;
                userModel.isRetention = isRetain;
                userModel.newUserGame = isNewUserGame;
                userModel.timestamp = KPStrUtil.timestamp10();

                // realInfo is optional. Without it, the age fields keep whatever defaults
                // UserModel gives them, and the anti-addiction checks below read those defaults.
                JSONObject realInfo = data.optJSONObject("realInfo");
                if (realInfo != null) {
                    int timestamp = realInfo.optInt("timestamp");
                    int remainTime = realInfo.optInt("remainTime");
                    int ageRange = realInfo.optInt("ageRange");
                    int age = realInfo.optInt("age");
                    userModel.antiTimestamp = timestamp;
                    userModel.remainTime = remainTime;
                    userModel.ageRange = ageRange;
                    userModel.age = age;
                }

                Activity activity = KPUIUtil.getActivity();
                // The model is converted separately for preferences and for the live app data. The
                // CallbackMgr inited flag is then cleared.
                UserPrefs.saveUserModel(activity, KPCombineAppData.fromHttpUserModel(userModel));
                KPCombineAppData.getInstance().getHistoryUser(KPUIUtil.getActivity());
                KPCombineAppData.getInstance().setUserModel(KPCombineAppData.fromHttpUserModel(userModel));
                CallbackMgr.getInstance().inited = false;

                // Reporting happens before the anti-addiction checks, so loginCallback fires even
                // for a user that the age check below then blocks.
                handleResult(callback, userModel);

                // When anti-addiction is off, none of these checks run, and the flow goes straight
                // to the login event.
                if (KPCombineAppData.getInstance().isUseAnti()) {
                    // An ageRange of -1 skips the age test. For example, with ageLimit 18 and an
                    // ageRange of 0 or more, age 16 is blocked and age 18 passes.
                    if (userModel.ageRange > -1 && userModel.age < KPCombineAppData.getInstance().ageLimit) {
                        String msg = String.format(KPEAntiErrorType.E1000Local.getMsg(), KPCombineAppData.getInstance().ageLimit);
                        // Closing the dialog reports KPAntiAgeLimit to antiCallback. The msg action
                        // logs out.
                        KPDialogListener listener = new KPDialogListener() {
                            @Override
                            public void close() {
                                super.close();
                                CallbackMgr cbm = CallbackMgr.getInstance();
                                if (cbm.antiCallback != null) {
                                    KPCombineAntiResponse anti = new KPCombineAntiResponse();
                                    anti.setStatus(KPCombineAntiResponse.KPAntiAgeLimit);
                                    cbm.antiCallback.antiCallback(anti);
                                }

                            }

                            @Override
                            public void msg(int position) {
                                super.msg(position);
                                CallbackMgr.getInstance().onLogout();
                            }
                        };
                        // AntiDialogPanel takes its settings as map entries: the switch-account
                        // option, the listener above, the message and a line value of 1.
                        HashMap params = new HashMap();
                        params.put("showSwitchAccount", true);
                        params.put("listener", listener);
                        params.put("msg", msg);
                        params.put("line", 1);
                        ViewManager.getInstance().showView(AntiDialogPanel.class, params, null, null);
                        // Returning here skips session setup, enterGame, the login event and the
                        // debug badge for a blocked user.
                        return;
                    } else {
                        // An ageRange of -1 opens the privacy flow home page, and any value above
                        // -1 starts the play-time check. In both cases the session is then set and
                        // enterGame is raised.
                        if (userModel.ageRange == -1) {
                            PrivacyFlowManager.getInstance().showHomePage();
                        } else if (userModel.ageRange > -1) {
                            AntiAddictionMgr.getInstance().checkTimeLimit();
                        }

                        SessionHolder.getInstance().set();
                        KPCombineEventMgr.getInstance().enterGame();
                    }
                }

                HashMap map = new HashMap();
                // data.optString never returns null, so uid is always included here, possibly as
                // an empty string.
                if (userModel.uid != null) {
                    map.put("uid", userModel.uid);
                }

                KPCombineEventMgr.getInstance().login(map);

                // The delayed task sets ConfigFlags.instance.enabled, so logins that run after it
                // skip scheduling another badge.
                if (KPCombineAppData.getInstance().isDebug) {
                    if (ConfigFlags.instance == null) {
                        ConfigFlags.instance = new ConfigFlags();
                    }

                    if (!ConfigFlags.instance.enabled) {
                        // The badge is built 2000 ms later, using the activity that ViewManager
                        // holds at that moment.
                        KPUIUtil.delay(2000, new KPDelayCallback() {
                            @Override
                            public void result() {
                                if (ConfigFlags.instance == null) {
                                    ConfigFlags.instance = new ConfigFlags();
                                }

                                ConfigFlags.instance.enabled = true;

                                DebugFloatView debugPanel = new DebugFloatView();
                                debugPanel.windowManager = (WindowManager) (debugPanel.activity = ViewManager.getInstance().activity).getSystemService(Context.WINDOW_SERVICE);

                                // The badge is a RelativeLayout with a red rounded drawable and a
                                // centred white title, both looked up by resource name.
                                if (debugPanel.rootView == null) {
                                    debugPanel.rootView = new RelativeLayout(debugPanel.activity);
                                    int layoutId = KPResourceUtil.getDrawableId(debugPanel.activity, "kp_combine_round_btn_red_solid");
                                    Drawable background = debugPanel.activity.getResources().getDrawable(layoutId);
                                    debugPanel.rootView.setBackground(background);
                                    TextView textView = new TextView(debugPanel.activity);
                                    RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    tvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    int debugTitle = KPResourceUtil.getStringId(debugPanel.activity, "kp_combine_debug_title");
                                    textView.setText(debugPanel.activity.getString(debugTitle));
                                    textView.setTextColor(Color.WHITE);
                                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    textView.setTextSize(16.0f);
                                    debugPanel.rootView.addView(textView, tvlp);
                                }

                                if (debugPanel.layoutParams == null) {
                                    debugPanel.layoutParams = new WindowManager.LayoutParams();
                                }

                                // The window is an application panel that is neither focusable nor
                                // touch-modal, so touches outside the 120x40 dp badge at (0, 100)
                                // dp from the top-left reach the game.
                                debugPanel.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                                debugPanel.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                                debugPanel.layoutParams.width = KPUIUtil.dp2px(debugPanel.activity, 120.0f);
                                debugPanel.layoutParams.height = KPUIUtil.dp2px(debugPanel.activity, 40.0f);
                                debugPanel.layoutParams.x = KPUIUtil.dp2px(debugPanel.activity, 0);
                                debugPanel.layoutParams.y = KPUIUtil.dp2px(debugPanel.activity, 100);
                                debugPanel.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                                debugPanel.layoutParams.format = PixelFormat.TRANSLUCENT;
                                DisplayMetrics displayMetrics = debugPanel.activity.getResources().getDisplayMetrics();
                                final int screenWidth = displayMetrics.widthPixels;
                                // The view is added only if the activity is not finishing, but the
                                // touch listener is attached in either case, using the screen
                                // width in pixels read here.
                                if (!debugPanel.activity.isFinishing()) {
                                    debugPanel.windowManager.addView(debugPanel.rootView, debugPanel.layoutParams);
                                }

                                debugPanel.rootView.setOnTouchListener(new DebugViewTouchListener(debugPanel, screenWidth));
                            }
                        });
                    }
                }
                return;
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            handleConnectionFailure(callback);
        }
    }

    /**
     * Builds a failed UserModel with code 1 and a fixed message, then reports it through
     * handleResult like any other failure.
     */
    public void handleConnectionFailure(final KPHttpResultCallback callback) {
        UserModel userModel = new UserModel();
        userModel.success = false;
        userModel.msg = "连接失败";
        userModel.code = 1;
        handleResult(callback, userModel);
    }

    /**
     * callback may be null; when present, it is notified first. loginCallback is called only for
     * successful models, after the login UI data is reset. switchLoginCallback is called whenever
     * customLogin is on, with success or failure taken from the model.
     */
    public void handleResult(final KPHttpResultCallback callback, final UserModel userModel) {
        if (callback != null) {
            callback.result(userModel);
        }
        if (userModel.success) {
            CallbackMgr cbm = CallbackMgr.getInstance();
            if (cbm.loginCallback != null) {
                KPCombineUserResponse response = new KPCombineUserResponse();
                response.userModel = KPCombineAppData.fromHttpUserModel(userModel);
                // Always SUCCESS inside this branch.
                response.setStatus(userModel.success ? KPCombineUserResponse.SUCCESS : KPCombineUserResponse.FAIL);
                KPCombineAppData.getInstance().resetLoginUIData();
                cbm.loginCallback.login(response);
            }
        }
        if (KPCombineAppData.getInstance().customLogin) {
            CallbackMgr cbm = CallbackMgr.getInstance();
            if (cbm.switchLoginCallback != null) {
                KPCombineUserResponse response = new KPCombineUserResponse();
                response.userModel = KPCombineAppData.fromHttpUserModel(userModel);
                response.setStatus(userModel.success ? KPCombineUserResponse.SUCCESS : KPCombineUserResponse.FAIL);
                cbm.switchLoginCallback.login(response);
            }
        }
    }
}

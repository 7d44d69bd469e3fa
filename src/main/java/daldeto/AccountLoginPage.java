/*
 * Shows an account-and-password login dialog, fills it with the saved credential that the
 * comparator ranks first, and sends a login request once the inputs pass local checks. init
 * inflates the layout onto the activity and wires every clickable view to this dialog, so taps
 * arrive in onViewClick. It also builds the terms and privacy text with clickable PolicyLinkSpan
 * ranges. onViewClick stores the stripped account and password in fields before the request, and
 * resultCallback reads those same fields when the response arrives, saves them and notifies the
 * caller. The other taps open the register page, close the dialog, toggle password visibility or
 * toggle privacy consent.
 */
package daldeto;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombine;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPCombineToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tornetec.BaseModel;
import tornetec.UserModel;

import garravan.UserModelComparator;
import garravan.CallbackMgr;
import garravan.UserPrefs;
import garravan.ViewManager;

import daldeto.RegisterAccountPage;

import solsalin.LanguageHelper;
import solsalin.PrefsUtil;

import kpcombines.BaseDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginPage extends BaseDialog {
    /**
     * Handles the login response. On success it casts the result to UserModel, so a successful
     * response must be that type. It shows the nickname with the success text, removes this
     * dialog, saves the credentials and tells the inherited callback true if one is set. On
     * failure it shows a generic failure text, which is switched to the account-or-password text
     * only when the error code is E1104, compared without case.
     */
    public KPHttpResultCallback resultCallback = new KPHttpResultCallback() {
        @Override
        public void result(BaseModel bm) {
            super.result(bm);
            if (bm.success) {
                UserModel umd = (UserModel) bm;
                KPCombineToast.show(activity, umd.nickName + LanguageHelper.translate("kp_login_success"));
                ViewManager.getInstance().removeView(AccountLoginPage.class);
                KPCombineUserModel combine = new KPCombineUserModel();
                // account and password are the values set in onViewClick just before the request,
                // already stripped of whitespace, so edits made while the request is pending are
                // not saved.
                combine.account=account;
                combine.psd = password;
                UserPrefs.saveAccountPassword(activity,combine);

                if(callback!=null) callback.message(true);
            }else{
                String info =LanguageHelper.translate("kp_login_fail");
                if("E1104".equalsIgnoreCase(bm.errorCode))
                    info = LanguageHelper.translate("kp_account_password_error");
                KPCombineToast.showWarn(activity,info);
            }
        }
    };
    public EditText accountInput;
    public EditText passwordInput;
    public Activity activity;
    public ImageView eyeIcon = null;
    public Button loginButton;
    /**
     * Whether the password shows in clear text; it is flipped on each eye-icon tap and starts
     * false, which matches a masked field.
     */
    public boolean passwordVisible = false;
    public Button registerButton;
    public ImageView privacyBoxImage;
    /**
     * Set only by tapping the privacy box; login is refused while it is false, and the tick image
     * is visible only while it is true.
     */
    public boolean privacyAgreed;

    public View rootView;

    public String account;
    public String password;


    @Override
    public void init(Activity activity, Object para) {
        baseActivity = activity;
        KPCombineLog.i("KPAccountLogin Show");
        this.activity = activity;
        //加载布局
        int loginId = KPResourceUtil.getLayoutId(activity, "kp_combine_account_login");
        // The inflated view is added over the activity's own content, filling it in both
        // directions.
        view = LayoutInflater.from(this.activity).inflate(loginId,null,true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.activity.addContentView(view,layoutParams);

        //获取id
        int rootViewId = KPResourceUtil.getId(this.activity, "id_root_account_layout");
        int accountLoginId = KPResourceUtil.getId(this.activity, "id_account_login_btn");
        int accountRegisterId = KPResourceUtil.getId(this.activity, "id_account_register_btn");
        int accountCloseId = KPResourceUtil.getId(this.activity, "id_phone_close_img");
        int accountId = KPResourceUtil.getId(this.activity, "id_account_name_tx");
        int accountpsdId = KPResourceUtil.getId(this.activity, "id_account_psd_tx");
        int eyeId = KPResourceUtil.getId(this.activity, "id_psd_eye_icon");
        int boxImgId = KPResourceUtil.getId(this.activity, "kp_combine_box_img");
        int boxLayoutId = KPResourceUtil.getId(this.activity, "kp_combine_box_layout");
        int privateId = KPResourceUtil.getId(this.activity, "kp_combine_privacy_desc");

        eyeIcon = view.findViewById(eyeId);
        eyeIcon.setOnClickListener(this);


        rootView = view.findViewById(rootViewId);
        loginButton = view.findViewById(accountLoginId);
        registerButton = view.findViewById(accountRegisterId);
        ImageView close = view.findViewById(accountCloseId);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        close.setOnClickListener(this);


        accountInput = view.findViewById(accountId);
        passwordInput = view.findViewById(accountpsdId);
        accountInput.setHint(LanguageHelper.translate("kp_account_name"));
        passwordInput.setHint(LanguageHelper.translate("kp_account_pws"));
        loginButton.setText(LanguageHelper.translate("kp_account_login_title"));

        close.setVisibility(KPCombineAppData.getInstance().isShowLoginCloseBtn ? View.VISIBLE : View.GONE);

        privacyBoxImage = view.findViewById(boxImgId);
        TextView privacyDesc = view.findViewById(privateId);

        // Both title strings must occur inside the description text, because each span starts at
        // the first index where its title is found.
        StringBuilder builder = new StringBuilder();
        builder.append(this.activity.getString(KPResourceUtil.getStringId(this.activity, "kp_combine_login_privacy_desc")));
        String[] titles = {this.activity.getString(KPResourceUtil.getStringId(this.activity, "kp_combine_login_termsofservice_text")),
                this.activity.getString(KPResourceUtil.getStringId(this.activity, "kp_combine_login_privacy_text"))};
        // links is indexed in step with titles: index 0 is the service URL and index 1 the privacy
        // URL. Each PolicyLinkSpan gets the whole array plus its own index.
        String[] links = {KPCombineAppData.getInstance().adapterConfig.serviceUrl,
                KPCombineAppData.getInstance().adapterConfig.privacyUrl};

        SpannableString spannableString = new SpannableString(builder.toString());

        int color = KPResourceUtil.getColorId(this.activity, "kp_combine_btn_highlight_color_pink");
        color = ContextCompat.getColor(this.activity, color);
        for (int i = 0; i < 2; i++) {
            // Example: with the description 'Agree to Terms and Privacy' and the titles 'Terms'
            // and 'Privacy', the ranges are 9 to 14 and 19 to 26, end exclusive. Each range gets
            // both a foreground color and a clickable link span.
            int start = builder.indexOf(titles[i]);

            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, start, start + titles[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            PolicyLinkSpan privacyLinkSpan =
                    new PolicyLinkSpan(this, links, i,color);
            spannableString.setSpan(privacyLinkSpan, start, start + titles[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        privacyDesc.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the link spans' onClick; without it the
        // ranges would only be colored.
        privacyDesc.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(boxLayoutId).setOnClickListener(this);

        // A layout listener for the root view and password input is attached only outside portrait
        // orientation. onDestroy and the register button remove it again.
        if (KPCombine.getChannelConfig().orientation != Configuration.ORIENTATION_PORTRAIT) {
            addLayoutListener(rootView, passwordInput);
        }
        bindTouchListener(this.activity, rootView);


        // Saved credentials are read as a JSON array of objects with account, psd and timestamp.
        // An empty string means nothing is saved and skips parsing.
        String json = PrefsUtil.getPrefString(activity, "SharedPreferences_Account_psd_User_Model", "");
        List<KPCombineUserModel> userModels = new ArrayList<>();

        if (json.length() > 0) {
            // If the JSON is malformed, objects parsed before the error stay in the list and the
            // rest are dropped after the stack trace is printed. Missing keys give empty strings
            // and a timestamp of 0 through the opt getters.
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    KPCombineUserModel toUserModel = new KPCombineUserModel();
                    toUserModel.account = obj.optString("account");
                    toUserModel.psd = obj.optString("psd");
                    toUserModel.timestamp = obj.optInt("timestamp");
                    userModels.add(toUserModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(userModels.size()>0){
            Collections.sort(userModels,new UserModelComparator());
        }
        // Only the entry sorted first fills the inputs; with no saved entries the inputs are left
        // as inflated.
        if(userModels.size()>0){
            KPCombineUserModel userModel = userModels.get(0);
            accountInput.setText(userModel.account);
            passwordInput.setText(userModel.psd);
        }

        // privacyAgreed is false on a new instance, so the tick starts hidden and consent must be
        // given again each time a fresh page is shown.
        privacyBoxImage.setVisibility(privacyAgreed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onData(Object para) {

    }

    @Override
    public void onDestroy() {
        KPCombineLog.i("被销毁了");
        removeLayoutListener(rootView);
        KPCombineLog.i("destroy KPLoginAcount");
    }

    @Override
    public void onViewClick(View v) {
        // Ids are resolved by resource name on every click and compared with the tapped view's id;
        // a view that matches no branch does nothing.
        int accountLoginId = KPResourceUtil.getId(this.activity, "id_account_login_btn");
        int accountRegisterId = KPResourceUtil.getId(this.activity, "id_account_register_btn");
        int accountCloseId = KPResourceUtil.getId(this.activity, "id_phone_close_img");
        int eyeId = KPResourceUtil.getId(baseActivity, "id_psd_eye_icon");
        int boxLayoutId = KPResourceUtil.getId(baseActivity, "kp_combine_box_layout");
        int baid = v.getId();
        if (baid == accountLoginId) {
            this.account = this.accountInput.getText().toString();
            this.password = this.passwordInput.getText().toString();

            KPCombineLog.i("account1 = " + this.account);
            // All whitespace is removed, not just at the ends, so ' ab c d ' becomes 'abcd'. That
            // has length 4 and passes the account length check.
            this.account = this.account.replaceAll("\\s+", "");
            this.password = this.password.replaceAll("\\s+", "");
            KPCombineLog.i("account2 = " + this.account);

            String info = "";
            // Checks run in order and only the first failure is shown: empty account, empty
            // password, account length 4 to 50, password length 6 to 30, account characters,
            // password characters, then privacy consent. A 5-character password stops at the
            // password length message even if the account characters would also fail.
            if (KPStrUtil.isEmpty(this.account)) {
                info = LanguageHelper.translate("kp_account_input_account");
            } else if (KPStrUtil.isEmpty(this.password)) {
                info = LanguageHelper.translate("kp_account_input_psd");
            } else if (this.account.length() < 4 || this.account.length() > 50) {
                info = LanguageHelper.translate("kp_account_account_limit");
            } else if (this.password.length() < 6 || this.password.length() > 30) {
                info = LanguageHelper.translate("kp_account_psd_limit");
            } else if (!KPStrUtil.isOkAccount(this.account)) {
                info = LanguageHelper.translate("kp_account_account_char_limit");
            } else if (!KPStrUtil.isOkPsd(this.password)) {
                info = LanguageHelper.translate("kp_account_psd_char_limit");
            }else if(!privacyAgreed){
                info = "请先同意隐私政策";
            }else{
                KPCombineLog.i("OK");
                // The request nests the credentials under accessInfo and marks the login type with
                // the Account index. The return skips the toast below, which is shown only when a
                // check failed.
                HashMap<String, Object> accessInfo = new HashMap<>();
                accessInfo.put("account", this.account);
                accessInfo.put("password", this.password);

                HashMap<String, Object> map = new HashMap<>();
                map.put("type", LanviLorLoginType.Account.getIndex());
                map.put("accessInfo", accessInfo);

                KPHttpMgr.getInstance().login(map, this.activity, resultCallback);
                return;
            }

            KPCombineToast.show(this.activity, info);
        } else if (baid == accountRegisterId) {
            removeLayoutListener(rootView);
            ViewManager.getInstance().removeView(AccountLoginPage.class);
            ViewManager.getInstance().showView(RegisterAccountPage.class, null, null, null);
        } else if (baid == accountCloseId) {
            ViewManager.getInstance().removeView(AccountLoginPage.class);
            // Closing removes the dialog and reports a login result through CallbackMgr without
            // credentials, then hides the keyboard.
            CallbackMgr.getInstance().onLoginResult();
            hideKeyboard(this.activity);
        } else if (baid == eyeId) {
            int eyeIconId;
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                // Visible mode uses the visible-password input type and drops the transformation
                // method, so characters show in clear; the other branch restores both and the
                // masked icon.
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                this.passwordInput.setTransformationMethod(null);
                eyeIconId = KPResourceUtil.getDrawableId(this.activity,"kp_combine_eye_open");


            } else {
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeIconId = KPResourceUtil.getDrawableId(this.activity,"kp_combine_eye_close");

            }

            eyeIcon.setImageResource(eyeIconId);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            this.passwordInput.setSelection(passwordInput.getText().length());
        }else  if (baid == boxLayoutId){
            KPCombineLog.i("隐私box点击");
            // Each tap on the box layout flips consent and shows or hides the tick to match.
            privacyAgreed = !privacyAgreed;
            privacyBoxImage.setVisibility(privacyAgreed?View.VISIBLE:View.GONE);
        }


    }

  


}

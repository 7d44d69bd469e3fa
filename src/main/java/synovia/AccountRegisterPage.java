/*
 * Shows an account registration dialog built like the login page: it inflates its layout over the
 * activity, wires clicks to onViewClick, and builds clickable terms and privacy text with
 * RegisterLinkSpan ranges. A register tap strips and checks the inputs, stores them in fields and
 * sends a register request. resultCallback later reads those fields to save the credential and
 * notify the caller. Other taps return to the login page, close the dialog, toggle password
 * visibility or toggle privacy consent, and nothing is prefilled from saved credentials.
 */
package synovia;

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

import java.util.HashMap;

import tornetec.BaseModel;
import tornetec.UserModel;

import daldeto.AccountLoginPage;

import garravan.CallbackMgr;
import garravan.UserPrefs;
import garravan.ViewManager;

import kpcombines.BaseDialog;

import solsalin.LanguageHelper;

public class AccountRegisterPage extends BaseDialog {

    public EditText accountInput;
    public EditText passwordInput;
    public ImageView eyeIcon = null;
    public boolean passwordVisible = false;
    public Activity activity;
    public String account;
    public String password;
    public ImageView privacyBoxImage;
    /**
     * Set only by tapping the privacy box; registration is refused while it is false.
     */
    public boolean privacyAgreed;
    public View rootView;
    public Button registerButton;
    public Button backButton;

    @Override
    public void init(Activity activity, Object param) {
        baseActivity = activity;
        KPCombineLog.i("KPAccountLogin Show");
        this.activity = activity;
        int loginId = KPResourceUtil.getLayoutId(activity, "kp_combine_account_register");
        view = LayoutInflater.from(this.activity).inflate(loginId,null,true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.activity.addContentView(view,layoutParams);

        int rootViewId = KPResourceUtil.getId(activity, "id_root_register_layout");
        rootView = view.findViewById(rootViewId);

        int registerId = KPResourceUtil.getId(activity, "id_account_register_btn");
        int backBtnId = KPResourceUtil.getId(activity, "id_account_back_btn");
        int phoneCloseId = KPResourceUtil.getId(activity, "id_phone_close_img");
        int eyeId = KPResourceUtil.getId(activity, "id_psd_eye_icon");
        int boxImgId = KPResourceUtil.getId(activity, "kp_combine_box_img");
        int boxLayoutId = KPResourceUtil.getId(activity, "kp_combine_box_layout");
        int priId = KPResourceUtil.getId(activity, "kp_combine_privacy_desc");

        eyeIcon = view.findViewById(eyeId);
        eyeIcon.setOnClickListener(this);

        registerButton = view.findViewById(registerId);
        backButton = view.findViewById(backBtnId);
        ImageView close = view.findViewById(phoneCloseId);
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        close.setOnClickListener(this);


        int accountId = KPResourceUtil.getId(activity, "id_account_name_tx");
        int psdId = KPResourceUtil.getId(activity, "id_account_psd_tx");
        accountInput= view.findViewById(accountId);
        passwordInput= view.findViewById(psdId);
        accountInput.setHint(LanguageHelper.translate("kp_account_name"));
        passwordInput.setHint(LanguageHelper.translate("kp_account_pws"));
        registerButton.setText(LanguageHelper.translate("kp_account_register_title"));
        // The close button follows the same app data flag as on the login page.
        close.setVisibility(KPCombineAppData.getInstance().isShowLoginCloseBtn ? View.VISIBLE : View.GONE);


        privacyBoxImage = view.findViewById(boxImgId);
        TextView privacyDesc = view.findViewById(priId);

        // Both titles must be found in the description string, because each span starts at the
        // index where its title first occurs. Index 0 of links pairs with the service title and
        // index 1 with the privacy title.
        StringBuilder builder = new StringBuilder();
        builder.append(this.activity.getString(KPResourceUtil.getStringId(this.activity, "kp_combine_login_privacy_desc")));
        String[] titles = {this.activity.getString(KPResourceUtil.getStringId(this.activity, "kp_combine_login_termsofservice_text")),
                this.activity.getString(KPResourceUtil.getStringId(this.activity, "kp_combine_login_privacy_text"))};
        String[] links = {KPCombineAppData.getInstance().adapterConfig.serviceUrl,
                KPCombineAppData.getInstance().adapterConfig.privacyUrl};

        SpannableString spannableString = new SpannableString(builder.toString());
        int colorId = KPResourceUtil.getColorId(this.activity, "kp_combine_btn_highlight_color_pink");
        int color = ContextCompat.getColor(this.activity, colorId);
        for (int i = 0; i < 2; i++) {
            int start = builder.indexOf(titles[i]);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, start, start + titles[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RegisterLinkSpan privacyLinkSpan = new RegisterLinkSpan(this, links, i, color);
            spannableString.setSpan(privacyLinkSpan, start, start + titles[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        privacyDesc.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the spans.
        privacyDesc.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(boxLayoutId).setOnClickListener(this);
        // The layout listener is attached only outside portrait orientation and is removed in
        // onDestroy.
        if (KPCombine.getChannelConfig().orientation != Configuration.ORIENTATION_PORTRAIT) {
            addLayoutListener(rootView, passwordInput);
        }
        bindTouchListener(this.activity, rootView);
        // privacyAgreed starts false on a new instance, so the tick stays hidden until the box is
        // tapped.
        privacyBoxImage.setVisibility(privacyAgreed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onData(Object param) {

    }

    @Override
    public void onDestroy() {
        KPCombineLog.i("被销毁了");
        removeLayoutListener(rootView);
        KPCombineLog.i("destroy KPRegisterAccount");
    }

    @Override
    public void onViewClick(View v) {
        // Resource ids are resolved by name on each click. accountBackId is the close image's id
        // and its branch closes the dialog, while the back button is backBtnId.
        int accountRegisterId = KPResourceUtil.getId(this.activity, "id_account_register_btn");
        int backBtnId = KPResourceUtil.getId(this.activity, "id_account_back_btn");
        int accountBackId = KPResourceUtil.getId(this.activity, "id_phone_close_img");
        int eyeId = KPResourceUtil.getId(baseActivity, "id_psd_eye_icon");
        int boxLayoutId = KPResourceUtil.getId(baseActivity, "kp_combine_box_layout");

        int id1 = v.getId();
        if (id1 == accountRegisterId) {
            this.account = this.accountInput.getText().toString();
            this.password = this.passwordInput.getText().toString();

            KPCombineLog.i("account1 = " + this.account);
            // Whitespace anywhere is removed, so 'new user 1' is checked and sent as 'newuser1'.
            this.account = this.account.replaceAll("\\s+", "");
            this.password = this.password.replaceAll("\\s+", "");
            KPCombineLog.i("account2 = " + this.account);

            String info = "";
            // These are the same ordered checks as on the login page, and the first failure wins.
            // For account 'abc' with a non-empty password, the account length message (4 to 50) is
            // shown and the password length is never checked.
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
                // Unlike login, accessInfo carries an extra type of 1 beside the credentials, and
                // the request goes through register with a true flag and this page's
                // resultCallback.
                HashMap<String, Object> accessInfo = new HashMap<>();
                accessInfo.put("account", this.account);
                accessInfo.put("password", this.password);
                accessInfo.put("type", 1);

                HashMap<String, Object> map = new HashMap<>();
                map.put("type", LanviLorLoginType.Account.getIndex());
                map.put("accessInfo", accessInfo);
                KPHttpMgr.getInstance().register(map,this.activity,true,resultCallback);
                // Returning here skips the toast, which is shown only when a check failed.
                return;
            }
            KPCombineToast.show(this.activity, info);
        } else if (id1 == backBtnId) {
            // Back swaps this dialog for the login page without reporting anything through
            // CallbackMgr.
            ViewManager.getInstance().removeView(AccountRegisterPage.class);
            ViewManager.getInstance().showView(AccountLoginPage.class,null,null,null);
        } else if (id1 == accountBackId) {
            // Closing removes the dialog, hides the keyboard and reports a login result through
            // CallbackMgr without credentials.
            ViewManager.getInstance().removeView(AccountRegisterPage.class);
            hideKeyboard(this.activity);
            CallbackMgr.getInstance().onLoginResult();
        }  else if (id1 == eyeId) {
            int eyeIconId;
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                // Visible mode uses the visible-password type with no transformation; hidden mode
                // restores the password type and masking, and the icon follows.
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                this.passwordInput.setTransformationMethod(null);
                eyeIconId = KPResourceUtil.getDrawableId(this.activity,"kp_combine_eye_open");


            } else {
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeIconId = KPResourceUtil.getDrawableId(this.activity,"kp_combine_eye_close");

            }

            eyeIcon.setImageResource(eyeIconId);
            // The cursor is moved back to the end after the input type changes.
            this.passwordInput.setSelection(passwordInput.getText().length());
        }else  if (id1 == boxLayoutId){
            KPCombineLog.i("隐私box点击");
            // Each tap flips consent and the tick visibility together.
            privacyAgreed = !privacyAgreed;
            privacyBoxImage.setVisibility(privacyAgreed?View.VISIBLE:View.GONE);
        }

    }


    /**
     * On success, handles the register response the same way login does: it casts to UserModel,
     * shows the nickname with the login-success text, removes this dialog, saves the credentials
     * and reports true to the inherited callback if set. On failure it shows the server message,
     * replaced by the account-or-password text only for error code E1104.
     */
    public KPHttpResultCallback resultCallback = new KPHttpResultCallback() {
        @Override
        public void result(BaseModel bm) {
            super.result(bm);
            if (bm.success) {
                UserModel umd = (UserModel) bm;
                KPCombineToast.show(activity, umd.nickName + LanguageHelper.translate("kp_login_success"));
                ViewManager.getInstance().removeView(AccountRegisterPage.class);




                KPCombineUserModel combine = new KPCombineUserModel();
                // These fields hold the stripped values from the register tap, so edits made while
                // the request is pending are not saved.
                combine.account=account;
                combine.psd = password;
                UserPrefs.saveAccountPassword(activity,combine);

                if(callback!=null) callback.message(true);
            }else{
                String info = bm.msg;
                if("E1104".equalsIgnoreCase(bm.errorCode))
                    info = LanguageHelper.translate("kp_account_password_error");

                KPCombineToast.showWarn(activity,info);
            }
        }
    };



}

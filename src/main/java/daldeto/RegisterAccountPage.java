/*
 * Shows an account registration screen over the host activity and submits it. init inflates the
 * layout, sends every clickable control's clicks to this page and builds the agreement sentence
 * with AgreementLink spans. onViewClick then acts on the view id: register, go back to login,
 * close, toggle password visibility or toggle privacy consent. Registering strips and validates
 * both fields, requires consent and sends the request. registerCallback receives the result, saves
 * the credentials and reports success, or shows the error. account and psd are shared between the
 * click that sends the request and the callback that stores them.
 */
package daldeto;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.kp.base.sdk.callback.KPCommonCallback;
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
import java.util.Map;

import tornetec.BaseModel;
import tornetec.UserModel;

import garravan.CallbackMgr;
import garravan.UserPrefs;
import garravan.ViewManager;

import solsalin.LanguageHelper;

import kpcombines.BaseDialog;

public class RegisterAccountPage extends BaseDialog {
    public Activity activity;
    public Button register;
    public Button returnBtn;
    public EditText accountName, password;
    /**
     * These hold the whitespace-stripped values from the last register click, and registerCallback
     * stores whatever they hold when the reply arrives.
     */
    public String account, psd;
    public ImageView psdEyeIcon = null;
    public boolean isOpenEye = false;
    public View root;
    public ImageView checkBoxImage;
    /**
     * Privacy consent flag. It starts false, so the check mark is hidden and registration is
     * refused until the consent row is tapped.
     */
    public boolean isPrivacy;

    @Override
    public void init(Activity context, Object paramObj) {
        baseActivity = context;
        KPCombineLog.i("KPAccountLogin Show");
        this.activity = context;
        int layoutId = KPResourceUtil.getLayoutId(this.activity, "kp_combine_account_register");
        this.view = LayoutInflater.from(this.activity).inflate(layoutId, null, true);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // addContentView with match-parent params lays the page over the activity's existing
        // content rather than replacing it.
        this.activity.addContentView(this.view, param);
        int rootId = KPResourceUtil.getId(context, "id_root_register_layout");
        root = this.view.findViewById(rootId);

        // region 找到对应控件

        int btnId = KPResourceUtil.getId(context, "id_account_register_btn");
        int btnReturn = KPResourceUtil.getId(context, "id_account_back_btn");
        int imgClose = KPResourceUtil.getId(context, "id_phone_close_img");
        int imgEye = KPResourceUtil.getId(context, "id_psd_eye_icon");
        int privacyBox = KPResourceUtil.getId(context, "kp_combine_box_img");
        int kp_box_layout = KPResourceUtil.getId(context, "kp_combine_box_layout");
        int kp_privacy_desc = KPResourceUtil.getId(context, "kp_combine_privacy_desc");

        psdEyeIcon = this.view.findViewById(imgEye);
        // This and the other controls send their clicks to this page, and onViewClick tells them
        // apart by resolved id.
        psdEyeIcon.setOnClickListener(this);


        register = this.view.findViewById(btnId);
        returnBtn = this.view.findViewById(btnReturn);
        ImageView close = this.view.findViewById(imgClose);

        register.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        close.setOnClickListener(this);

        int nameId = KPResourceUtil.getId(context, "id_account_name_tx");
        int psdId = KPResourceUtil.getId(context, "id_account_psd_tx");

        accountName = this.view.findViewById(nameId);
        password = this.view.findViewById(psdId);

        //国际化
        accountName.setHint(LanguageHelper.translate("kp_account_name"));
        password.setHint(LanguageHelper.translate("kp_account_pws"));
        register.setText(LanguageHelper.translate("kp_account_register_title"));
        // endregion
        if (KPCombineAppData.getInstance().isShowLoginCloseBtn) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        checkBoxImage = this.view.findViewById(privacyBox);
        // 隐私政策相关文字设置
        TextView textPrivacy = this.view.findViewById(kp_privacy_desc);
        StringBuilder sb = new StringBuilder();
        // The full sentence is loaded first, and both link phrases must appear in it word for
        // word, because their positions are found by searching it below.
        sb.append(activity.getString(KPResourceUtil.getStringId(activity, "kp_combine_login_privacy_desc")));
        String[] identifiers = new String[]{activity.getString(KPResourceUtil.getStringId(activity, "kp_combine_login_termsofservice_text")),
                activity.getString(KPResourceUtil.getStringId(activity, "kp_combine_login_privacy_text"))};// 服务协议 隐私政策
        // The order matches identifiers: index 0 pairs the terms phrase with serviceUrl and index
        // 1 pairs the privacy phrase with privacyUrl. Each AgreementLink uses its loop index to
        // pick its URL.
        String[] urls = {KPCombineAppData.getInstance().adapterConfig.serviceUrl, KPCombineAppData.getInstance().adapterConfig.privacyUrl};
        SpannableString spannable = new SpannableString(sb.toString());
        final int color = ContextCompat.getColor(activity, KPResourceUtil.getColorId(activity, "kp_combine_btn_highlight_color_pink"));
        for (int i = 0; i < identifiers.length; i++) {
            String identifier = identifiers[i];
            // indexOf returns the first occurrence. If a phrase starts at 10 and is 4 characters
            // long, both spans cover 10 to 14, end exclusive.
            int index = sb.indexOf(identifier);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannable.setSpan(span, index, index + identifier.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Two spans cover the same range: the foreground span colors the text and the
            // AgreementLink makes it tappable.
            spannable.setSpan(new AgreementLink(this, urls, i, color), index, index + identifier.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textPrivacy.setText(spannable);
        // LinkMovementMethod passes taps on the TextView to its clickable spans, and without it
        // the links would not respond.
        textPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(kp_box_layout).setOnClickListener(this);
        // 非竖屏时监听布局变化
        if (KPCombine.getChannelConfig().orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Only non-portrait configurations register this listener on root and password.
            // onDestroy removes it from root.
            addLayoutListener(root, password);
        }
        // 点击非控件区域取消焦点，影藏键盘
        bindTouchListener(activity, root);
        // The check mark is synced to isPrivacy, which is false here unless it was set earlier.
        checkBoxImage.setVisibility(isPrivacy ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onData(Object obj) {

    }

    @Override
    public void onDestroy() {
        KPCombineLog.i("被销毁了");
        removeLayoutListener(root);
        KPCombineLog.i("destroy KPRegisterAccount");
    }

    @Override
    public void onViewClick(View v) {
        int vId = v.getId();
        // The ids are looked up again by resource name on every click and compared with the
        // clicked view's id.
        int btnId = KPResourceUtil.getId(activity, "id_account_register_btn");
        int btnReturn = KPResourceUtil.getId(activity, "id_account_back_btn");
        int imgClose = KPResourceUtil.getId(activity, "id_phone_close_img");
        int imgEye = KPResourceUtil.getId(baseActivity, "id_psd_eye_icon");
        int kp_box_layout = KPResourceUtil.getId(baseActivity, "kp_combine_box_layout");
        if (vId == btnId) {//注册
            account = accountName.getText().toString();
            psd = password.getText().toString();

            KPCombineLog.i("account1 = " + account);
            KPCombineLog.i("psd1 length = " + psd.length());

            // 去除所有空白字符
            account = account.replaceAll("\\s+", "");
            psd = psd.replaceAll("\\s+", "");

            KPCombineLog.i("account2 = " + account);
            KPCombineLog.i("psd2 length = " + psd.length());

            // The checks run in order and only the first failure shows a toast: empty fields, then
            // length (account 4 to 50, password 6 to 30), then allowed characters, then consent.
            if (KPStrUtil.isEmpty(account)) {
                KPCombineToast.show(activity, LanguageHelper.translate("kp_account_input_account"));
            } else if (KPStrUtil.isEmpty(psd)) {
                KPCombineToast.show(activity, LanguageHelper.translate("kp_account_input_psd"));

            } else if (account.length() < 4 || account.length() > 50) {
                KPCombineToast.show(activity, LanguageHelper.translate("kp_account_account_limit"));
            } else if (psd.length() < 6 || psd.length() > 30) {
                KPCombineToast.show(activity, LanguageHelper.translate("kp_account_psd_limit"));
            } else if (!KPStrUtil.isOkAccount(account)) {
                KPCombineToast.show(activity, LanguageHelper.translate("kp_account_account_char_limit"));
            } else if (!KPStrUtil.isOkPsd(psd)) {
                KPCombineToast.show(activity, LanguageHelper.translate("kp_account_psd_char_limit"));
            } else if (!isPrivacy) {
                KPCombineToast.show(activity, "请先同意隐私政策");
            } else {
                KPCombineLog.i("OK");

                // The credentials are nested: accessInfo carries account, password and type 1, and
                // the outer type is the Account login type's index. The reply goes to
                // registerCallback.
                Map<String, Object> map = new HashMap<>();
                map.put("account", account);
                map.put("password", psd);
                map.put("type", 1);
                HashMap<String, Object> param = new HashMap<>();
                param.put("type", LanviLorLoginType.Account.getIndex());
                param.put("accessInfo", map);
                KPHttpMgr.getInstance().register(param, activity, true, registerCallback);
            }
        } else if (vId == btnReturn) {// 跳转到AccountLogin
            // Back swaps this page for the account login page.
            ViewManager.getInstance().removeView(RegisterAccountPage.class);
            ViewManager.getInstance().showView(AccountLoginPage.class, null, null, null);
        } else if (vId == imgClose) {
            ViewManager.getInstance().removeView(RegisterAccountPage.class);
            hideKeyboard(activity);
            // Close removes the page, hides the keyboard, then calls the login-result hook with no
            // user data.
            CallbackMgr.getInstance().onLoginResult();
        } else if (vId == imgEye) {
            // The flag is flipped first, so the branch below and the icon choice reflect the new
            // state.
            isOpenEye = !isOpenEye;
            if (isOpenEye) {//是否要显示登录密码  null为显示 PasswordTransformationMethod.getInstance() 为隐藏
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                password.setTransformationMethod(null);
            } else {
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            int dr = KPResourceUtil.getDrawableId(activity, isOpenEye ? "kp_combine_eye_open" : "kp_combine_eye_close");
            psdEyeIcon.setImageResource(dr);

            // The input type and transformation change first, then the cursor is put back after
            // the last character.
            password.setSelection(password.getText().length());//保持光标在最后
        } else if (vId == kp_box_layout) {//是否同意隐私政策
            KPCombineLog.i("隐私box点击");
            // Tapping anywhere in the consent row toggles both the flag and the check mark.
            isPrivacy = !isPrivacy;
            checkBoxImage.setVisibility(isPrivacy ? View.VISIBLE : View.GONE);
        }
    }

    public KPHttpResultCallback registerCallback = new KPHttpResultCallback() {
        @Override
        public void result(BaseModel baseModel) {
            super.result(baseModel);
            // The success flag decides the path. On success the result is cast to UserModel so its
            // nickName can lead the toast.
            if (baseModel.success) {
                UserModel model = (UserModel) baseModel;
                String key = "kp_login_success";

                KPCombineToast.show(activity, model.nickName + LanguageHelper.translate(key));

                ViewManager.getInstance().removeView(RegisterAccountPage.class);

                KPCombineUserModel userModel = new KPCombineUserModel();
                // The saved credentials are the stripped account and psd values from the sending
                // click, not the raw field text.
                userModel.account = account;
                userModel.psd = psd;
                UserPrefs.saveAccountPassword(activity, userModel);

                // The page's callback is optional and is only called, with true, when it is set.
                KPCommonCallback callback = RegisterAccountPage.this.callback;
                if (callback != null)
                    callback.message(true);

            } else {

                String toastInfo = "";
                // One error code, compared ignoring case, maps to a translated password message.
                // Any other failure shows the server's msg as it is.
                if ("E1104".equalsIgnoreCase(baseModel.errorCode)) {
                    toastInfo = LanguageHelper.translate("kp_account_password_error");
                } else {
                    toastInfo = baseModel.msg;
                }
                KPCombineToast.showWarn(activity, toastInfo);
            }
        }
    };
}

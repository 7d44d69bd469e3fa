/*
 * Privacy consent dialog that lists, twice inside a translated message, every agreement passed in
 * through onData, each name shown as a colored link to its page. Accepting reports true to
 * CallbackMgr, records consent in shared preferences and removes the dialog. Declining hides the
 * dialog and builds a follow-up dialog in place on the shared MidDialog instance, with links to
 * the terms and privacy pages. That dialog's PrivacyDialogListener either accepts after all or
 * reports false. onData must supply the agreement list before init runs.
 */
package peltetia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import garravan.CallbackMgr;
import garravan.ViewManager;

import kpcombines.AppHolder;
import midetro.CancelClickListener;
import midetro.CloseClickListener;
import midetro.ColorLinkSpan;
import midetro.OkClickListener;

import solsalin.LanguageHelper;

public class PrivacyDialog extends kpcombines.BaseDialog {
    public java.util.ArrayList<KPCombineAgreementModel> agreementModels;
    public android.app.Activity activity;

    @Override
    public void init(android.app.Activity act, Object o) {
        baseActivity = act;
        activity = act;
        // Portrait and landscape use different layouts, and the orientation is read only once, at
        // init.
        boolean isPort = act.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
        int layoutId;
        if (isPort) {
            layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_privacy_port");
        } else {
            layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_privacy");
        }
        view = LayoutInflater.from(activity).inflate(layoutId, null, true);
        activity.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int titleId = KPResourceUtil.getId(activity, "id_privacy_title");
        int descId = KPResourceUtil.getId(activity, "id_privacy_desc");
        int okId = KPResourceUtil.getId(activity, "id_ok");
        int cancelId = KPResourceUtil.getId(activity, "id_cancel");
        TextView tvTitle = view.findViewById(titleId);
        TextView tvDesc = view.findViewById(descId);
        Button btnOk = view.findViewById(okId);
        Button btnCancel = view.findViewById(cancelId);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setText(LanguageHelper.translate("kp_privacy_ok"));
        btnCancel.setText(LanguageHelper.translate("kp_privacy_deny"));
        tvTitle.setText(LanguageHelper.translate("kp_login_privacy_title_tip"));
        // Each name is wrapped in 《 》 and followed by 、 except the last one; names A and B give
        // 《A》、《B》.
        String names = "";
        int agListSize = agreementModels.size();
        for (int i = 0; i < agListSize; i++) {
            KPCombineAgreementModel agreement = agreementModels.get(i);
            names = i < agListSize - 1 ? names + "《" + agreement.name + "》、" : names + "《" + agreement.name + "》";
        }
        // The joined names appear twice in the text, which is why each name is searched for at
        // both its first and its last occurrence.
        String rawText = LanguageHelper.translate("kp_privacy_desc_1") + names + LanguageHelper.translate("kp_privacy_desc_2") + LanguageHelper.translate("kp_privacy_desc_3") + names + LanguageHelper.translate("kp_privacy_desc_4");
        SpannableString spannableString = new SpannableString(rawText);
        int mainColor = Color.rgb(190, 120, 255);
        for (int i = 0; i < agListSize; i++) {
            KPCombineAgreementModel agreement = agreementModels.get(i);
            String toFind = "《" + agreement.name + "》";
            int firstStart = rawText.indexOf(toFind);
            int lastStart = rawText.lastIndexOf(toFind);
            int[] indices = {firstStart, lastStart};
            for (int start : indices) {
                // The range covers the name and both brackets, hence length + 2; a four-character
                // name starting at 10 is linked from 10 to 16.
                spannableString.setSpan(new ForegroundColorSpan(mainColor), start, start + agreement.name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClickSpan(this, agreement, mainColor), start, start + agreement.name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each bracket character alone gets a replacement span that redraws it at a fixed
                // size and color. In the example above these cover 10 to 11 and 15 to 16.
                spannableString.setSpan(new ColoredReplacementSpan(AppHolder.context), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ColoredReplacementSpan(AppHolder.context), start + agreement.name.length() + 1, start + agreement.name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvDesc.setText(spannableString);
        // LinkMovementMethod is needed for the click spans to receive taps.
        tvDesc.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /**
     * Used by both the OK button and PrivacyDialogListener.ok. It reports acceptance first, then
     * stores true under a key with the same name as the preferences file, then pops the top view.
     */
    public void acceptPrivacy() {
        CallbackMgr.getInstance().onPrivacyResult(true);
        android.content.SharedPreferences sp = activity.getSharedPreferences("SharedPreferences_Privacy_Init", Context.MODE_PRIVATE);
        if (sp != null) {
            android.content.SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("SharedPreferences_Privacy_Init", true);
            editor.apply();
        }
        ViewManager.getInstance().removeTopView();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        int okId = KPResourceUtil.getId(activity, "id_ok");
        int cancelId = KPResourceUtil.getId(activity, "id_cancel");
        if (id == okId) {
            acceptPrivacy();
        } else if (id == cancelId) {
            // On the decline path this dialog is hidden, not removed, and the follow-up dialog is
            // then built directly on MidDialog's fields.
            hide();
            // Maps link text to URL. An entry is added only when its agreement model is present,
            // so the map holds zero, one or two links.
            HashMap<String, String> linksMap = new HashMap<>();
            KPCombineAppData appData = KPCombineAppData.getInstance();
            if (appData.termsOfServiceAgreementModel != null) {
                linksMap.put(LanguageHelper.translate("kp_login_termsofservice_text"), appData.termsOfServiceAgreementModel.url);
            }
            if (appData.privacyAgreementModel != null) {
                linksMap.put(LanguageHelper.translate("kp_login_privacy_text"), appData.privacyAgreementModel.url);
            }

            midetro.MidDialog md = midetro.MidDialog.getInstance();
            Activity activity = this.activity;
            String titleText = LanguageHelper.translate("kp_login_privacy_title");
            String descText = LanguageHelper.translate("kp_login_privacy_agree");
            String okText = LanguageHelper.translate("kp_privacy_deny_continue");
            String cancelText = LanguageHelper.translate("kp_privacy_deny_exit");
            md.activity = activity;
            md.listener = new PrivacyDialogListener(this);

            // A null cancel label becomes empty, which later hides the cancel button.
            if (cancelText == null) {
                cancelText = "";
            }

            int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_dialog_mid");

            // The follow-up view is added on top of the activity's content, the same way this
            // dialog's own view is.
            md.view = LayoutInflater.from(md.activity).inflate(layoutId, null, true);

            md.activity.addContentView(md.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            int titleId = KPResourceUtil.getId(md.activity, "id_dialog_title");
            int descId = KPResourceUtil.getId(md.activity, "id_dialog_desc");
            int dialogOkId = KPResourceUtil.getId(md.activity, "id_ok");
            int dialogCancelId = KPResourceUtil.getId(md.activity, "id_cancel");
            int closeId = KPResourceUtil.getId(md.activity, "id_close_btn");

            TextView titleView = md.view.findViewById(titleId);
            TextView descView = md.view.findViewById(descId);
            Button okBtn = md.view.findViewById(dialogOkId);
            Button cancelBtn = md.view.findViewById(dialogCancelId);
            Button closeBtn = md.view.findViewById(closeId);

            okBtn.setOnClickListener(new OkClickListener(md));
            cancelBtn.setOnClickListener(new CancelClickListener(md));
            closeBtn.setOnClickListener(new CloseClickListener(md));

            titleView.setText(titleText);
            okBtn.setText(okText);
            cancelBtn.setText(cancelText);

            SpannableString spannable = new SpannableString(descText);

            int linkColor = Color.rgb(190, 120, 255); // rgb(190,120,255) => alpha 255

            Set<Map.Entry<String, String>> entrySet = linksMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Each link text is looked up in the translated description. Texts that do not
                // occur are skipped, and only the first occurrence is styled.
                int start = descText.indexOf(key);
                int end = key.length() + start;

                if (start < 0) continue;

                spannable.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ColorLinkSpan(md, value, linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            descView.setText(spannable);
            descView.setMovementMethod(LinkMovementMethod.getInstance());

            if (cancelText.length() == 0) {
                cancelBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onData(Object data) {
        // The data must be an ArrayList. Its element type is not checked here, so wrong elements
        // fail only when init reads them.
        agreementModels = (java.util.ArrayList<KPCombineAgreementModel>) data;
    }

    /**
     * Replacement span that draws its characters in the link color at 14 scaled pixels in plain
     * sans-serif, with default scale and spacing, whatever the TextView's own text style is.
     */
    public static class ColoredReplacementSpan extends android.text.style.ReplacementSpan {
        public final android.content.Context context;
        public int textColor = Color.rgb(190, 120, 255);

        public ColoredReplacementSpan(android.content.Context context) {
            this.context = context;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            paint.setColor(textColor);
            // 14 sp is converted to pixels with the display's scaledDensity; at a density of 2.0
            // that is 28 px.
            paint.setTextSize(14.0f * context.getResources().getDisplayMetrics().scaledDensity);
            paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            paint.setTextScaleX(1.0f);
            paint.setLetterSpacing(0.0f);
            canvas.drawText(text, start, end, x, (float) y, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the measured advance of the covered characters under the paint passed
            // in, rounded to whole pixels.
            float width = paint.measureText(text, start, end);
            return Math.round(width);
        }
    }
}

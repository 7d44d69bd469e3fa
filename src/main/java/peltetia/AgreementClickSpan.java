/*
 * Clickable link span for one agreement name in PrivacyDialog's text. A click opens the
 * agreement's URL through KPUIUtil using the dialog's activity, and the span draws in the given
 * color with no underline.
 */
package peltetia;

import android.text.TextPaint;
import android.view.View;

import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.combine.sdk.utils.KPUIUtil;

import solsalin.LinkSpan;

public class AgreementClickSpan extends LinkSpan {
    public final int linkColor;
    public final KPCombineAgreementModel model;
    public final peltetia.PrivacyDialog dialog;

    @Override
    public void onClick(View v) {
        KPUIUtil.goWebView(dialog.activity, model.url);
    }

    public AgreementClickSpan(peltetia.PrivacyDialog dlg, KPCombineAgreementModel agModel, int mainColor) {
        this.dialog = dlg;
        this.model = agModel;
        this.linkColor = mainColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setColor(linkColor);
        tp.setUnderlineText(false);
    }
}

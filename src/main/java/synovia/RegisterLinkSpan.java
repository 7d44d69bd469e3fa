/*
 * A link in the register page's text: a click closes the keyboard and opens urls[index] in the SDK
 * web view. When drawn, it takes the common background, the given color and no underline.
 */
package synovia;

import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.utils.KPUIUtil;

import solsalin.LinkSpan;

/**
 * 点击超链接
 */
public class RegisterLinkSpan extends LinkSpan {
    public final AccountRegisterPage page;
    public final String[] urls;
    public final int index;
    public final int color;

    @Override
    public void onClick(View widget) {
        page.hideKeyboard(page.activity);
        // index must lie within urls, or this throws ArrayIndexOutOfBoundsException.
        KPUIUtil.goWebView(page.activity,urls[index]);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is found by name; a missing resource gives id 0, which getColor rejects with
        // an exception.
        int commonBgColor = KPResourceUtil.getColorId(page.activity, "kp_combine_common_bg");
        ds.bgColor = ContextCompat.getColor(page.activity, commonBgColor);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    public RegisterLinkSpan(AccountRegisterPage page, String[] link, int l,int color) {
        this.page = page;
        this.urls = link;
        this.index = l;
        this.color = color;
    }
}

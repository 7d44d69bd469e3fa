/*
 * A clickable text span that opens its url in the SDK web view, using the owning dialog's
 * activity, and draws the link text in a fixed color.
 */
package midetro;

import android.text.TextPaint;
import android.view.View;

import com.kp.combine.sdk.utils.KPUIUtil;

import solsalin.LinkSpan;

public class ColorLinkSpan extends LinkSpan {
    public final int color;
    public final String url;
    public final MidDialog owner;

    public ColorLinkSpan(MidDialog owner, String url, int color) {
        this.owner = owner;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        KPUIUtil.goWebView(this.owner.activity, url);
    }

    /**
     * This runs after the superclass so that the stored color and the removed underline override
     * whatever LinkSpan set.
     */
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}

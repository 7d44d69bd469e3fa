/*
 * Clickable text span whose subclasses supply onClick. It draws the link text in one fixed color,
 * without underline or shadow.
 */
package solsalin;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class LinkSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1D67FA"));
        ds.clearShadowLayer();
        ds.setUnderlineText(false);
    }
}

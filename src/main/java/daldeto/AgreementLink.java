/*
 * Turns a marked run of agreement text into a tappable link. Each AgreementLink holds the shared
 * URL array and its own index, so a tap hides its page's keyboard and opens urls[index] in the web
 * view. Its draw-state pass recolors the run and removes the underline. StyledSpan draws its range
 * at a fixed 14sp sans-serif size in its own color, whatever paint it is handed.
 */
package daldeto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.utils.KPUIUtil;

import solsalin.LinkSpan;

public class AgreementLink extends LinkSpan {
    public final String[] urls;
    public final int index;
    public final int color;

    @Override
    public void onClick(View widget) {
        // The keyboard is hidden before the web view opens, using the page's own helper and
        // activity.
        page.hideKeyboard(page.activity);
        KPUIUtil.goWebView(page.activity, urls[index]);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first, so the background, color and underline set below take effect over
        // whatever the parent applies.
        super.updateDrawState(ds);
        // The background color is resolved by resource name on every draw-state update, so it
        // follows the current theme resources.
        ds.bgColor = ContextCompat.getColor(page.activity, KPResourceUtil.getColorId(page.activity, "kp_combine_common_bg"));
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    public final RegisterAccountPage page;

    public static class StyledSpan extends ReplacementSpan {
        public final Context context;
        public int color = Color.rgb(190, 120, 255);

        public StyledSpan(Context context) {
            this.context = context;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            paint.setColor(color);
            int sp = 14;
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            // The size is 14 scaled pixels, so on a display with scaledDensity 3.0 the text is
            // drawn at 42 px.
            paint.setTextSize(sp * scaledDensity);
            paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            paint.setTextScaleX(1);
            paint.setLetterSpacing(0);
            canvas.drawText(text, start, end, x, y, paint);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // The width is measured with the paint as passed in and rounded to whole pixels.
            return Math.round(paint.measureText(text, start, end));
        }
    }

    public AgreementLink(RegisterAccountPage page, String[] urls, int index, int color) {
        this.page = page;
        this.urls = urls;
        this.index = index;
        this.color = color;
    }
}

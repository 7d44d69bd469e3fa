/*
 * Renders a fixed number of verification-code boxes on top of an EditText. EditText still does the
 * editing, filtering and input handling, but its own text and cursor are hidden, and the view
 * paints the boxes, a blinking cursor and each entered character itself. The constructor sets the
 * sizes in dp and loads two drawables by resource name. onMeasure grows the view to fit the row of
 * boxes. onDraw draws every box, then the current box in its focused state, then the cursors, then
 * the characters. When the text length reaches maxLength, onTextChanged drops focus, hides the
 * keyboard and notifies the listener.
 */
package com.kp.combine.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.utils.KPUIUtil;

public class KPCodeEditText extends EditText {

    /**
     * Called from onTextChanged once the text fills every box; it may be null, in which case
     * nobody is told.
     */
    public OnTextFinishListener onTextFinishListener;

    /** 一共显示几个格子 */
    public int maxLength = 4;
    /** 格子宽度 */
    public int strokeWidth;
    /** 格子高度 */
    public int strokeHeight;
    /** 格子间的距离 */
    public int strokePadding;

    /** 光标 */
    public int cursorWidth;
    /**
     * Used with cursorWidth to centre the cursor bar inside a box in onDraw.
     */
    public int cursorHeight;

    /**
     * Drawn once per box with state_enabled, then once more over the current box with
     * state_focused, so its state list decides how the active box looks different.
     */
    public Drawable strokeDrawable;
    /**
     * Uses the same two-state scheme as strokeDrawable, but for the thin cursor bar; the current
     * cursor shows state_focused only while the blink phase is on.
     */
    public Drawable cursorDrawable;

    /** 光标是否展示 */
    public boolean cursorBlinkOn = true;
    /** 光标闪烁上次的状态改变的时间 */
    public long lastBlinkTime = System.currentTimeMillis();
    /**
     * Snapshot of the real text colour, taken in onDraw before the colour is swapped to
     * transparent, and used to paint the characters.
     */
    public int textColor;

    public Context context;

    public KPCodeEditText(Context context) {
        this(context, null);
    }

    /**
     * Sizes are given in dp and converted to px, so a 36dp box is 36px at density 1 and 108px at
     * density 3; both drawables are looked up by resource name at runtime.
     */
    public KPCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        strokeWidth = dpToPx(context, 36);
        strokeHeight = dpToPx(context, 36);
        strokePadding = dpToPx(context, 15);

        cursorWidth = dpToPx(context, 1);
        cursorHeight = dpToPx(context, 20);

        int codeBg = KPResourceUtil.getDrawableId(context, "kp_combine_edit_code_bg");
        int cursorBg = KPResourceUtil.getDrawableId(context, "kp_combine_edit_cursor_style");

        strokeDrawable = context.getResources().getDrawable(codeBg);
        cursorDrawable = context.getResources().getDrawable(cursorBg);

        maxLength = 4;
        // Installs the LengthFilter that stops input at four characters; assigning the field alone
        // would not limit typing.
        setMaxLength(4);

        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);// 背景透明
        // The native cursor is hidden because onDraw paints its own cursor in the current box.
        this.setCursorVisible(false);// 不显示光标
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static int dpToPx(Context context, float dp) {
        return KPUIUtil.dp2px(context, dp);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int restoreWidth = getMeasuredWidth();
        int restoreHeight = getMeasuredHeight();

        // The view is never smaller than the row of boxes: four 36dp boxes with 15dp gaps give a
        // width of 4*36 + 3*15 = 189dp and a height of 36dp, while a larger size from super is
        // kept.
        int maxHeight = strokeHeight;
        int maxWidth = maxLength * strokeWidth + (maxLength - 1) * strokePadding;

        int measureHeight = restoreHeight >= maxHeight ? restoreHeight : maxHeight;
        int measureWidth = restoreWidth >= maxWidth ? restoreWidth : maxWidth;

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // EditText still draws its text, but in a transparent colour, so the per-box characters
        // below are the only visible text; the colour is restored right after so
        // getCurrentTextColor stays correct.
        textColor = getCurrentTextColor();
        setTextColor(Color.TRANSPARENT);// 用透明色覆盖一层
        super.onDraw(canvas);
        setTextColor(textColor);

        Rect dst = new Rect(); // 输入框

        // 绘制输入框格子
        if (strokeDrawable != null) {

            dst.left = 0;
            // The boxes start 7dp below the top edge; the cursor and the characters use their own
            // vertical offsets.
            dst.top = dpToPx(context, 7);
            dst.right = dst.left + strokeWidth;
            dst.bottom = dst.top + strokeHeight;

            // 保持状态，防止影响下次循环绘制
            int saveCount = canvas.getSaveCount();
            canvas.save();

            // 先绘制非当前光标格子
            for (int i = 0; i < maxLength; i++) {
                strokeDrawable.setBounds(dst);
                // 表示使用 state_enable 的 drawable
                strokeDrawable.setState(new int[]{android.R.attr.state_enabled});
                strokeDrawable.draw(canvas);

                // Each pass saves and translates by strokeWidth + strokePadding without restoring,
                // so the shifts add up and box i lands at i*(strokeWidth + strokePadding);
                // restoreToCount then undoes all of them at once.
                float tx = dst.right + strokePadding;
                canvas.save();// 记录上一次操作，防止影响下一次绘制
                canvas.translate(tx, 0f);
            }
            canvas.restoreToCount(saveCount);// 回到初始状态
            canvas.translate(0f, 0f);

            // The text length is also the index of the next empty box. For example, with two
            // characters typed the focused box starts at 2*36 + 2*15 = 102dp.
            int editable = Math.max(0, getEditableText().length());

            // 绘制当前光标格子
            if (editable < maxLength) {
                // No box is highlighted once every box is full.
                dst.left = editable * strokeWidth + editable * strokePadding;// 根据当前输入的长度计算当前光标格子
                dst.right = dst.left + strokeWidth;

                // 表示使用 state_focused 的 drawable
                strokeDrawable.setState(new int[]{android.R.attr.state_focused});
                strokeDrawable.setBounds(dst);
                strokeDrawable.draw(canvas);
            }
        }

        Rect cursor = new Rect(); // 光标位置

        if (cursorDrawable != null) {
            // 计算光标位置

            cursor.left = (strokeWidth - cursorWidth) / 2;
            // The cursor is centred in a box using integer division: at density 1, left = (36-1)/2
            // = 17 and top = (36-20)/2 = 8.
            cursor.top = (strokeHeight - cursorHeight) / 2;
            cursor.right = cursor.left + cursorWidth;
            cursor.bottom = cursor.top + cursorHeight;

            // 保持状态，防止影响下次循环绘制
            int saveCount = canvas.getSaveCount();
            canvas.save();

            // 先绘制所有非当前光标
            for (int i = 0; i < maxLength; i++) {
                cursorDrawable.setBounds(cursor);
                // 表示使用 state_enable 的 drawable
                cursorDrawable.setState(new int[]{android.R.attr.state_enabled});
                cursorDrawable.draw(canvas);

                // Same step as the boxes: strokeWidth+strokePadding, 51dp with the defaults.
                float tx = strokeWidth + strokePadding;
                canvas.save();// 记录上一次操作，防止影响下一次绘制
                canvas.translate(tx, 0f);
            }
            canvas.restoreToCount(saveCount);// 回到初始状态
            canvas.translate(0f, 0f);

            int editable = Math.max(0, getEditableText().length());

            // 绘制当前光标

            if (editable < maxLength) {
                // Uses the same offset as the focused box, so the highlighted cursor sits in the
                // next empty box.
                int offset = editable * strokeWidth + editable * strokePadding;
                cursor.left = offset + (strokeWidth - cursorWidth) / 2;// 根据当前输入的长度计算当前光标位置
                cursor.right = cursor.left + cursorWidth;
                int murk;
                // The highlighted look needs the view to be focusable in both modes and the blink
                // phase to be on; otherwise the cursor falls back to the enabled look.
                if (isFocusable() && isFocusableInTouchMode() && cursorBlinkOn) {
                    murk = android.R.attr.state_focused;
                } else {
                    murk = android.R.attr.state_enabled;
                }

                cursorDrawable.setState(new int[]{murk});
                cursorDrawable.setBounds(cursor);
                cursorDrawable.draw(canvas);

                // 判断当前是否时闪烁状态
                if (System.currentTimeMillis() - lastBlinkTime >= 800) {
                    // The phase flips only inside onDraw, at the first draw at least 800 ms after
                    // the last flip, so the blink timing follows how often the view is redrawn.
                    cursorBlinkOn = !cursorBlinkOn;
                    lastBlinkTime = System.currentTimeMillis();
                }
            }
        }

        Rect wordRect = new Rect();
        int saveCount = canvas.getSaveCount();
        canvas.translate(0f, 0f);
        // Characters are drawn one per box with the saved real colour and the view's own
        // TextPaint, so the glyph size comes from the EditText's text size.
        for (int i = 0, size = getEditableText().length(); i < size; i++) {
            String word = String.valueOf(getEditableText().charAt(i));

            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(textColor);

            Rect bounds = new Rect();
            paint.getTextBounds(word, 0, word.length(), bounds);

            int w = bounds.width();
            bounds = new Rect();
            paint.getTextBounds(word, 0, word.length(), bounds);
            float p_h = bounds.height();

            // x is the box's left edge plus half of strokeWidth, moved left by 6dp; y centres the
            // glyph height over strokeWidth and adds 6dp. At density 1 with a 10px glyph,
            // character 1 is drawn at x = 36 + 18 + 15 - 6 = 63 and y = (36 + 10)/2 + 6 = 29.
            float x = strokeWidth * i + (strokeWidth / 2.0f) + strokePadding * i - dpToPx(context, 6);
            float y = (strokeWidth + p_h) / 2 + dpToPx(context, 6);
            paint.setColor(textColor);
            canvas.drawText(word, x, y, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // The LengthFilter caps input at maxLength, so this fires when the last box is filled, and
        // again after a deletion and re-entry; with a negative maxLength the length can never
        // match.
        if (getEditableText().length() == maxLength) {

            // Focus is dropped and the soft keyboard hidden before the listener runs.
            clearFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (onTextFinishListener != null)
                onTextFinishListener.onTextFinish(getEditableText().toString(), maxLength);
        }
    }

    /**
     * 禁止剪贴板操作
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false without calling super means no context-menu action such as paste or copy
        // is carried out.
        return false;
    }

    /**
     * These setters only store the value; it is read on the next onMeasure or onDraw.
     */
    public void setCursorDrawable(Drawable cursorDrawable) {
        this.cursorDrawable = cursorDrawable;
    }

    public void setCursorHeight(int cursorHeight) {
        this.cursorHeight = cursorHeight;
    }

    public void setCursorWidth(int cursorWidth) {
        this.cursorWidth = cursorWidth;
    }

    /**
     * A negative value removes every input filter, so input has no limit; zero installs a filter
     * that accepts no characters.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (maxLength >= 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[]{});
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public void setStrokeDrawable(Drawable strokeDrawable) {
        this.strokeDrawable = strokeDrawable;
    }

    public void setStrokeHeight(int strokeHeight) {
        this.strokeHeight = strokeHeight;
    }

    public void setStrokePadding(int strokePadding) {
        this.strokePadding = strokePadding;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }
}

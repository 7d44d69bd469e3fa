/*
 * Rewrites wrapped text so its last line is not a lone character. singleCharPattern accepts one
 * CJK ideograph, digit or ASCII letter, optionally followed by one punctuation or symbol
 * character, or a lone punctuation or symbol character. After each measure, the last laid-out line
 * is checked against it. When it matches and no line break precedes it, a newline is inserted
 * before the previous character and the text is set again. insertingNewline marks that rewrite,
 * and onTextChanged clears it on every text change.
 */
package com.kp.combine.sdk.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Pattern;

public class KPTextView extends TextView {
    // 匹配常见的单个字符：包括汉字、数字、字母、符号等
    public static final Pattern singleCharPattern =
            Pattern.compile("^(?:(?:[\\u4e00-\\u9fa5]|[0-9]|[A-Za-z])[\\p{P}\\p{S}]?|[\\p{P}\\p{S}])$");
    public boolean insertingNewline = false; // 避免递归

    public KPTextView(Context context) {
        super(context);
    }

    public KPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        insertingNewline = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            if (lineCount > 0 && !insertingNewline) {
                String text = getText() == null ? "" : getText().toString();
                int lastLineStart = layout.getLineStart(lineCount - 1);
                int lastLineEnd = layout.getLineEnd(lineCount - 1);
                String lastLine = text.substring(lastLineStart, lastLineEnd).trim(); // 去掉换行符

                // lastLineStart > 0 makes sure there is a previous character to move down.
                if (singleCharPattern.matcher(lastLine).matches() && lastLineStart > 0) {
                    char prevChar = text.charAt(lastLineStart - 1);
                    // 如果前面不是换行符，则补一个换行
                    if (prevChar != '\n' && prevChar != '\r') {
                        StringBuilder sb = new StringBuilder(text);
                        // For example, if "ABCD" wraps as "ABC" and "D", lastLineStart is 3 and
                        // the newline goes in at index 2, giving "AB\nCD", so the last line holds
                        // two characters and no longer matches.
                        sb.insert(lastLineStart - 1, "\n");
                        insertingNewline = true;
                        // setText with a plain String drops any spans the text had, and it
                        // triggers onTextChanged and a new layout pass.
                        setText(sb.toString());
                        insertingNewline = false;
                    }
                }
            }
        }
    }
}

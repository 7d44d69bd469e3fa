/*
 * A ListView that measures every row, so its height fits all items instead of being limited by the
 * parent's offered height.
 */
package com.kp.combine.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class KPListView extends ListView {

    public KPListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KPListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec holds for size,
        // since the top two bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

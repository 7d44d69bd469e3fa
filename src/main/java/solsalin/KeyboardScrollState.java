/*
 * Static state shared by keyboard scrolling: the accumulated scroll offset, the root view that
 * bounds the keyboard height, and a slot for the layout listener.
 */
package solsalin;

import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardScrollState {
    /**
     * 滚动偏移量
     */
    public static int scrollOffset = 0;

    /**
     * 根布局视图
     */
    public static View rootView;

    /**
     * 布局变化监听
     */
    public static ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}

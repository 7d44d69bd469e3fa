/*
 * Public holders that DebugViewTouchListener reads and changes in place to move the badge's
 * window.
 */
package kpcombinem;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * The floating "debug" badge that a debug build shows over the game after login.
 */
public class DebugFloatView {
    public Activity activity;
    public WindowManager windowManager;
    public RelativeLayout rootView;
    public WindowManager.LayoutParams layoutParams;
}

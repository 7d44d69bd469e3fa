/*
 * Each move adds the finger's travel to the badge's layout params, release snaps x to a screen
 * edge, and the window is updated only while the badge is attached.
 */
package kpcombinem;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the debug badge with the finger; on release it snaps to the nearer side of the screen.
 */
public class DebugViewTouchListener implements View.OnTouchListener {
    public final DebugFloatView panel;
    public final int screenWidth;
    private float lastX;
    private float lastY;

    public DebugViewTouchListener(DebugFloatView panel, int screenWidth) {
        this.panel = panel;
        this.screenWidth = screenWidth;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the badge's own movement does not shift the
                // reference point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: lastX 100 and rawX 130 move the badge 30 px right; y follows the same
                // rule.
                panel.layoutParams.x += (int) (event.getRawX() - lastX);
                panel.layoutParams.y += (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // With screenWidth 1080, width 100 and x 400, the center is 450, which is less
                // than 540, so x becomes 0; at x 600 it becomes 980.
                boolean left = panel.layoutParams.x + panel.layoutParams.width / 2 < screenWidth / 2;
                panel.layoutParams.x = left ? 0 : screenWidth - panel.layoutParams.width;
                break;
            default:
                // Other actions are not consumed and leave the layout unchanged.
                return false;
        }
        // updateViewLayout throws for a view that is not attached to the window manager.
        if (panel.rootView.getParent() != null) {
            panel.windowManager.updateViewLayout(panel.rootView, panel.layoutParams);
        }
        return true;
    }
}

/*
 * On each layout pass, estimates the keyboard height as the root view height minus the bottom of
 * the visible window frame. It then scrolls the given view so the bottom of the focused view sits
 * 10 pixels above that frame. The running offset is stored in KeyboardScrollState and returns to
 * zero when no keyboard is detected.
 */
package solsalin;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View scrollView;
    public final View focusedView;

    public KeyboardScrollListener(View scrollView, View focusedView) {
        this.scrollView = scrollView;
        this.focusedView = focusedView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        scrollView.getWindowVisibleDisplayFrame(r);
        int screenHeight = scrollView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        // A gap of 150 pixels or less counts as no keyboard, and so does a gap at least as tall as
        // KeyboardScrollState.rootView. That view must be set before the first layout pass.
        if (keypadHeight > 150 && keypadHeight < KeyboardScrollState.rootView.getHeight()) {
            int[] location = new int[2];
            focusedView.getLocationInWindow(location);
            // Example: the focused view has its top at 1500 and height 100, and the frame bottom
            // is 1400, so the offset is 210. After scrolling, the next pass gives 1290 + 100 -
            // 1400 + 10 = 0, so the offset stays put.
            int offset = location[1] + focusedView.getHeight() - r.bottom + 10;
            KeyboardScrollState.scrollOffset += offset;
        }
        else {
            KeyboardScrollState.scrollOffset = 0;
        }
        scrollView.scrollTo(0, KeyboardScrollState.scrollOffset);
    }
}

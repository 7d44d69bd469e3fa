/*
 * Reports whether the screen has a display cutout and how tall the status bar is.
 */
package solsalin;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Screen facts for laying pages out below a notch or the status bar.
 */
public class ScreenUtil {

    public static boolean hasNotch(Activity activity) {
        // Cutout insets exist from API 28 on; earlier versions and a null activity report no
        // notch.
        if (activity == null || Build.VERSION.SDK_INT < 28) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Root insets are null before the decor view is attached, so an early call also reports no
        // notch.
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** The status bar's height in px, 0 when the system does not say. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

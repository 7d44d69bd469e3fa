/*
 * Static fields that other code sets and reads directly; getActivity returns the activity field,
 * which is null until one is stored.
 */
package kpcombines;

import android.app.Activity;
import android.content.Context;

/**
 * The application context and the activity the SDK last saw created, started or resumed.
 */
public class AppHolder {
    public static Context context;
    public static Activity activity;

    public static Activity getActivity() {
        return activity;
    }
}

/*
 * Each typed getter passes its resource type to one lookup, which asks the context's Resources for
 * the name under the context's own package.
 */
package com.kp.base.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; an empty or unknown name gives 0.
 */
public class KPResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // A null context or an empty name makes no Resources call and returns 0, the same as an
        // unknown name.
        if (context == null || KPStrUtil.isEmpty(name)) {
            return 0;
        }
        // Example: getColorId(ctx, "kp_combine_common_bg") looks up color/kp_combine_common_bg.
        // Android returns 0 when no such resource exists, so callers must treat 0 as not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

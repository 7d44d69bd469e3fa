/*
 * Holds the callbacks for init, login, logout, payment, privacy, ads, app exit, role and the anti
 * callback in public static fields, so a single assignment is visible to any code that reads them.
 * Each field keeps only the latest callback assigned to it, and assigning again replaces the
 * previous one.
 */
package com.kp.combine.sdk.combine;

import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;

public class KPCombineChannelData {

    public static KPCombineInitCallback initCallback;
    public static KPCombineLoginCallback loginCallback;
    public static KPCombineBaseCallback logoutCallback;
    public static KPCombinePayCallback payCallback;

    public static KPCombinePrivacyCallback privacyCallback;
    public static KPCombineADCallback adCallback;
    public static KPCombineBaseCallback exitAppCallback;
    public static KPCombineBaseCallback roleCallback;
    public static KPCombineAntiCallback antiCallback;
}

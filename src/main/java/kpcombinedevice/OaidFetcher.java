/*
 * Starts the OAID SDK through InitSdk with a proxy that implements its identifier listener, and
 * the OAID later arrives at that proxy. Every class and method is found by name, and any missing
 * one surfaces as an exception from fetch.
 */
package kpcombinedevice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kp.base.sdk.callback.KPCommonCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Asks the MSA OAID SDK (com.bun.miitmdid, present only in builds that ship it) for the device's
 * OAID and hands it to the callback on the main thread. It is reached by reflection, so builds
 * without the SDK still compile; DeviceID only calls it when the SDK is there.
 */
public class OaidFetcher {

    public void fetch(Context context, final KPCommonCallback callback) throws Exception {
        ClassLoader loader = context.getClassLoader();
        Class<?> listenerType = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener", true, loader);
        Object listener = Proxy.newProxyInstance(loader, new Class<?>[]{listenerType}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Inside the lambda, this is the OaidFetcher, so equals, hashCode and toString on
                // the proxy answer for the fetcher.
                return method.invoke(this, args);
            }
            for (Object arg : args == null ? new Object[0] : args) {
                // Flags and nulls among the arguments are skipped; any other argument is taken as
                // the id supplier and asked for getOAID.
                if (arg == null || arg instanceof Boolean) {
                    continue;
                }
                final Object oaid = arg.getClass().getMethod("getOAID").invoke(arg);
                if (oaid != null) {
                    // The result is posted to the main looper, so the callback runs on the main
                    // thread whatever thread the SDK reported from.
                    new Handler(Looper.getMainLooper()).post(() -> callback.message(oaid.toString()));
                }
            }
            return null;
        });
        Class<?> helper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper", true, loader);
        Method init = helper.getMethod("InitSdk", Context.class, boolean.class, listenerType);
        init.invoke(null, context, true, listener);
    }
}

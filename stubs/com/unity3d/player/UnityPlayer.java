/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the engine is not rebuilt): the current
 * activity, and UnitySendMessage, which keeps and prints each message it is sent.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Records and prints only; Unity calls the named GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}

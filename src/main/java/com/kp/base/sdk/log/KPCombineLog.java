/*
 * Gates every call on isDebug and forwards it with a tag to one shared LogPrint. The one-argument
 * forms read sTag when they are called, so a later init changes their tag.
 */
package com.kp.base.sdk.log;

/**
 * The SDK's log facade. Nothing is printed until init(true, tag) turns it on; the one-argument
 * forms use the tag given to init.
 */
public class KPCombineLog {

    private static final Printer printer = new LogPrint();
    /**
     * volatile, so an init made on one thread is seen by loggers on other threads.
     */
    private static volatile boolean isDebug = false;
    private static volatile String sTag = "KPCombineLog";

    public static void init(boolean debug, String tag) {
        isDebug = debug;
        if (tag != null) {
            // A null tag keeps the previous one.
            sTag = tag;
        }
    }

    public static void i(String msg) {
        i(sTag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            printer.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e(sTag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            printer.e(tag, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            printer.w(sTag, msg);
        }
    }
}

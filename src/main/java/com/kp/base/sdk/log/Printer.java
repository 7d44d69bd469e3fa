/*
 * Declares the calls a log back end must accept, each taking the tag first except xml and clear.
 * KPCombineLog uses only i, e and w.
 */
package com.kp.base.sdk.log;

/**
 * Output back end of KPCombineLog: one method per log level.
 */
public interface Printer {

    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg);

    void json(String tag, String json);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void wtf(String tag, Object... args);

    void xml(String xml);

    void clear();
}

/*
 * Implements Printer by passing each level to a new LogText subclass built with the given tag: d
 * goes to DebugLogText, e to ErrorLogText, i and json to InfoLogText, v to VerboseLogText and w to
 * WarnLogText. A fresh writer object is created for every call, so calls share no state.
 */
package com.kp.base.sdk.log;

import com.kp.base.sdk.log.logtext.DebugLogText;
import com.kp.base.sdk.log.logtext.ErrorLogText;
import com.kp.base.sdk.log.logtext.InfoLogText;
import com.kp.base.sdk.log.logtext.VerboseLogText;
import com.kp.base.sdk.log.logtext.WarnLogText;

public class LogPrint implements Printer {
    @Override
    public void d(String tag, String developerMessage) {
        new DebugLogText(tag).setup(developerMessage);
    }

    @Override
    public void e(String tag, String errorMessage) {
        new ErrorLogText(tag).setup(errorMessage);
    }

    @Override
    public void e(String tag, String errorMessage, Throwable throwable) {
        // The throwable's message is appended directly with no separator, e.g. "fail" and
        // "timeout" give "failtimeout".
        new ErrorLogText(tag).setup(errorMessage + throwable.getMessage());
    }

    @Override
    public void i(String tag, String message) {
        new InfoLogText(tag).setup(message);
    }

    @Override
    public void json(String tag, String json) {
        // JSON goes through the info writer as plain text, with no reformatting.
        new InfoLogText(tag).setup(json);
    }

    @Override
    public void v(String tag, String msg) {
        new VerboseLogText(tag).setup(msg);
    }

    @Override
    public void w(String tag, String msg) {
        new WarnLogText(tag).setup(msg);
    }

    @Override
    public void wtf(String tag, Object... args) {

    }

    @Override
    public void xml(String xml) {

    }

    @Override
    public void clear() {

    }
}

/*
 * Writes an SDK log entry at error level through Android's Log, with framed header and footer
 * lines, the caller's file and line, the message, and a dump of the current thread's stack.
 */
package com.kp.base.sdk.log.logtext;

import android.util.Log;

public class ErrorLogText extends LogText {

    public ErrorLogText(String tag) {
        super(tag);
    }

    @Override
    public void setUpHeader() {
        Log.e(mTag,"********************* KPSDK-LOG ***********************\n");
    }

    @Override
    public void setUpContent(String content) {
        StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
        // The element returned by LogText supplies the file and line shown in parentheses, e.g.
        // "(Foo.java:42)".
        Log.e(mTag,"("+targetStackTraceElement.getFileName()+":"+targetStackTraceElement.getLineNumber()+")");
        Log.e(mTag,""+content);
        // Logs every frame of the current thread's stack with one Log.e call each, so a single
        // error produces many lines.
        for (StackTraceElement stackTraceElement:Thread.currentThread().getStackTrace()){
            Log.e(mTag,stackTraceElement.toString());
        }
    }

    @Override
    public void setUpFooter() {
        Log.e(mTag,"=======================================================\n");
    }
}

/*
 * Template for one log entry: setup calls the header, content and footer hooks in turn, and each
 * subclass writes those parts at its own level. It also finds the frame of the code that called
 * into logging by scanning the current thread's stack.
 */
package com.kp.base.sdk.log.logtext;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.log.LogPrint;

/**
 * One log entry: a header, the content and a footer, each written by the level's subclass.
 */
public abstract class LogText {

    protected String mTag;

    public LogText(String tag) {
        mTag = tag;
    }

    public void setup(String content) {
        // The order is fixed as header, content, footer; a subclass changes what each part writes
        // but not the order.
        setUpHeader();
        setUpContent(content);
        setUpFooter();
    }

    public abstract void setUpHeader();

    public abstract void setUpContent(String content);

    public abstract void setUpFooter();

    /**
     * The first stack frame outside the logging classes, that is the caller of KPCombineLog.
     */
    protected StackTraceElement getTargetStackTraceElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        boolean inLog = false;
        for (StackTraceElement element : stack) {
            String name = element.getClassName();
            boolean logClass = name.startsWith(LogText.class.getPackage().getName())
                    || name.equals(LogPrint.class.getName()) || name.equals(KPCombineLog.class.getName());
            if (logClass) {
                inLog = true;
            } else if (inLog) {
                // Frames above the first logging frame, such as Thread.getStackTrace, are passed
                // over while inLog is false. For frames getStackTrace, LogText.setup,
                // KPCombineLog.i and then a game method, the game method's frame is returned.
                return element;
            }
        }
        // When no outside frame follows the logging ones, the bottom frame of the stack is
        // returned.
        return stack[stack.length - 1];
    }
}

/*
 * Writes one debug entry as three Log.d lines under mTag, in the order LogText.setup calls them: a
 * star banner, the content, then a rule line.
 */
package com.kp.base.sdk.log.logtext;

import android.util.Log;

/**
 * Debug-level output. It prints only the content, not the caller location or the stack.
 */
public class DebugLogText extends LogText {

    public DebugLogText(String tag) {
        super(tag);
    }

    @Override
    public void setUpHeader() {
        // Each part is a separate Log.d call, so lines from other threads can fall between them.
        Log.d(mTag,"********************* KPSDK-LOG ***********************\n");
    }

    @Override
    public void setUpContent(String content) {
        getTargetStackTraceElement();
        // Prefixing with "" makes a null content print as "null".
        Log.d(mTag,""+content);
    }

    @Override
    public void setUpFooter() {
        Log.d(mTag,"=======================================================\n");

    }
}

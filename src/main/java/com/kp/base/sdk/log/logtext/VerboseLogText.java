/*
 * Writes one verbose entry as three Log.v lines under mTag, in the order LogText.setup calls them:
 * a star banner, the content, then a rule line.
 */
package com.kp.base.sdk.log.logtext;

import android.util.Log;

/**
 * Verbose-level output. It prints only the content, not the caller location or the stack.
 */
public class VerboseLogText extends LogText {

    public VerboseLogText(String tag) {
        super(tag);
    }

    @Override
    public void setUpHeader() {
        // Each part is a separate Log.v call, so lines from other threads can fall between them.
        Log.v(mTag,"********************* KPSDK-LOG ***********************\n");
    }

    @Override
    public void setUpContent(String content) {
        getTargetStackTraceElement();
        // Prefixing with "" makes a null content print as "null".
        Log.v(mTag,""+content);
    }

    @Override
    public void setUpFooter() {
        Log.v(mTag,"=======================================================\n");

    }
}

/*
 * Writes one warn entry as three Log.w lines under mTag, in the order LogText.setup calls them: a
 * star banner, the content, then a rule line.
 */
package com.kp.base.sdk.log.logtext;

import android.util.Log;

/**
 * Warn-level output. It prints only the content, not the caller location or the stack.
 */
public class WarnLogText extends LogText {

    public WarnLogText(String tag) {
        super(tag);
    }

    @Override
    public void setUpHeader() {
        // Each part is a separate Log.w call, so lines from other threads can fall between them.
        Log.w(mTag,"********************* KPSDK-LOG ***********************\n");
    }

    @Override
    public void setUpContent(String content) {
        getTargetStackTraceElement();
        // Prefixing with "" makes a null content print as "null".
        Log.w(mTag,""+content);
    }

    @Override
    public void setUpFooter() {
        Log.w(mTag,"=======================================================\n");

    }
}

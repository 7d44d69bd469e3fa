/*
 * Writes an SDK log entry at info level through Android's Log, framed by header and footer lines,
 * with the message but no caller location.
 */
package com.kp.base.sdk.log.logtext;

import android.util.Log;

public class InfoLogText extends LogText {

    public InfoLogText(String tag) {
        super(tag);
    }

    @Override
    public void setUpHeader() {
        Log.i(mTag,"********************* KPSDK-LOG ***********************\n");
    }

    @Override
    public void setUpContent(String content) {
        getTargetStackTraceElement();
        // Concatenating with "" means null content is logged as "null" instead of throwing.
        Log.i(mTag,""+content);
    }

    @Override
    public void setUpFooter() {
        Log.i(mTag,"=======================================================\n");

    }
}

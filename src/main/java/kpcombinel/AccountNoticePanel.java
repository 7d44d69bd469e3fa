/*
 * onData builds the title, button and content text through LanguageHelper from a JSONObject, and
 * onOk reports true to the callback taken from that same object.
 */
package kpcombinel;

import com.kp.base.sdk.callback.KPCommonCallback;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import solsalin.LanguageHelper;
import synovia.TipDialogActivity;

/**
 * The notice for a blocked account (server code E1146), shown with the reply's data: the account
 * and, when the server gives one, the time the block ends. OK closes it and reports to the
 * callback that the data carries.
 */
public class AccountNoticePanel extends TipDialogActivity {

    @Override
    public void onData(Object data) {
        // data must be a JSONObject; any other type throws ClassCastException.
        JSONObject json = (JSONObject) data;
        title = LanguageHelper.translate("kp_dialog_title");
        ok = LanguageHelper.translate("kp_ok_title");
        content = LanguageHelper.translate("kp_account_blocked") + "\nUID: " + json.optString("uid");
        long unblackTime = json.optLong("unblackTime");
        // optLong gives 0 when the key is missing, so no end-time line is added.
        if (unblackTime > 0) {
            // unblackTime is in seconds and is multiplied by 1000 for Date, then formatted in the
            // device's locale and time zone.
            String end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(unblackTime * 1000L));
            content += "\n" + LanguageHelper.translate("kp_account_unblock_time") + end;
        }
        Object cb = json.opt("callback");
        // Anything other than a KPCommonCallback under "callback" leaves callback null, and onOk
        // then does nothing.
        callback = cb instanceof KPCommonCallback ? (KPCommonCallback) cb : null;
    }

    @Override
    public void onOk() {
        if (callback != null) {
            callback.message(true);
        }
    }
}

/*
 * Carries a numeric error code with an exception message and renders both as JSON or text; the
 * constructors that take no code record UNKNOWN.
 */
package com.kp.base.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class KPAchievementException extends Exception {

    public final int errorCode;

    public static final int UNAUTHORIZED = 401;
    public static final int UNKNOWN = 9000;
    public static final int SDK_NOT_INIT = 9001;
    public static final int ACHIEVEMENT_NOT_FOUND = 9002;
    public static final int USER_ID_IS_NULL = 9003;

    public KPAchievementException(String message, Throwable cause) {
        super(message + " Version: ", cause);
        errorCode = UNKNOWN;
    }

    public KPAchievementException(String message) {
        super(message + " Version");
        errorCode = UNKNOWN;
    }
    public KPAchievementException(String message, int errorCode) {
        // The code is appended to the message as well, so "not found" with 9002 reads "not found
        // Version：9002".
        super(message + " Version：" + errorCode);
        this.errorCode = errorCode;
    }
    /**
     * Builds an object with "code" and "error_description"; the description is getMessage(), so it
     * includes the suffix each constructor adds.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", this.errorCode);
            json.put("error_description", this.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  json.toString();
    }
    @Override
    public String toString() {
        final Throwable cause = getCause();
        // When a cause exists, its own toString is appended on a new line.
        return cause != null ? super.toString() + "\n" + cause.toString() : super.toString();
    }
}

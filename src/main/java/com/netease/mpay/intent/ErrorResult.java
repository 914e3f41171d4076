package com.netease.mpay.intent;

import android.app.Activity;

/**
 * A screen that ended on an error, with the message to show. The flag is false at every caller
 * and nothing reads it.
 */
public class ErrorResult extends Result {
    public final String message;

    public ErrorResult(String message, boolean flag) {
        super(Activity.RESULT_FIRST_USER, "error");
        this.message = message;
        data.putExtra("message", message);
    }
}

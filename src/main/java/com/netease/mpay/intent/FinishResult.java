/*
 * A plain successful ending: RESULT_OK with kind "finish", which Result.from reads back.
 */
package com.netease.mpay.intent;

import android.app.Activity;

public class FinishResult extends Result {
    public FinishResult() {
        super(Activity.RESULT_OK, "finish");
    }
}

/*
 * A cancelled ending; Result.from also returns it for missing or unknown data.
 */
package com.netease.mpay.intent;

import android.app.Activity;

public class CancelResult extends Result {
    public CancelResult() {
        super(Activity.RESULT_CANCELED, "cancel");
    }
}

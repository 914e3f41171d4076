/*
 * A RESULT_OK ending of kind "redirect", rebuilt by Result.from with no extras.
 */
package com.netease.mpay.intent;

import android.app.Activity;

public class RedirectResult extends Result {
    public RedirectResult() {
        super(Activity.RESULT_OK, "redirect");
    }
}

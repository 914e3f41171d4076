package com.netease.mpay.widget;

import android.app.Activity;

/**
 * The name some screens use for AlertHelper.
 */
public class DialogHelper extends AlertHelper {
    public DialogHelper(Activity activity) {
        super(activity);
    }
}

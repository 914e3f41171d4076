package com.netease.mpay.intent;

import android.app.Activity;
import android.content.Intent;

/**
 * How a screen of the SDK ends: the result code and data its activity sets before it finishes.
 * The data's KIND extra names the result.
 */
public class Result {
    static final String KIND = "com.netease.mpay.result";
    private final int resultCode;
    final Intent data = new Intent();

    protected Result(int resultCode, String kind) {
        this.resultCode = resultCode;
        data.putExtra(KIND, kind);
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void deliver(Activity activity) {
        activity.setResult(resultCode, data);
        activity.finish();
    }
}

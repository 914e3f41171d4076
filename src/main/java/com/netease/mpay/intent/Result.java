package com.netease.mpay.intent;

import android.app.Activity;
import android.content.Intent;

import com.netease.mpay.storage.model.Account;

/**
 * How a screen of the SDK ends: the result code and data its activity sets before it finishes.
 * The data's KIND extra names the result, so the screen that launched it reads it back (from).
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

    /**
     * The result a finished screen set, as its class; a screen that set none was cancelled.
     */
    public static Result from(int resultCode, Intent data) {
        String kind = data == null ? null : data.getStringExtra(KIND);
        if ("login".equals(kind)) {
            Account account = new Account();
            account.uid = data.getStringExtra("uid");
            account.loginType = data.getIntExtra("type", 0);
            return new LoginResult(data.getStringExtra("token"), account);
        } else if ("error".equals(kind)) {
            return new ErrorResult(data.getStringExtra("message"), false);
        } else if ("finish".equals(kind)) {
            return new FinishResult();
        } else if ("redirect".equals(kind)) {
            return new RedirectResult();
        }
        return new CancelResult();
    }

    public void deliver(Activity activity) {
        activity.setResult(resultCode, data);
        activity.finish();
    }
}

package com.netease.mpay;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.intent.LoginContext;
import com.netease.mpay.intent.Result;

/**
 * A screen that runs logins of its own; the results of the screens it starts reach onResult.
 */
public abstract class LoginBasePresenter extends BasePresenter {
    public LoginBasePresenter(FragmentActivity activity) {
        super(activity);
    }

    public abstract LoginContext getLoginContext();

    protected void onResult(Result result) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
        super.onActivityResult(requestCode, resultCode, data, result);
        onResult(result);
    }
}

package com.netease.mpay.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.BasePresenter;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.CancelResult;

/**
 * Stand-in for the third-party sign-in screens (Facebook, Google, Weixin, QQ, Weibo and its SSO),
 * sign-in services that are not rebuilt: the screen ends at once with a cancel result.
 */
public class SignInStandIn extends BasePresenter {
    public SignInStandIn(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected BaseArgs parseArgs(Intent intent) {
        return new BaseArgs(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CancelResult().deliver(activity);
    }
}

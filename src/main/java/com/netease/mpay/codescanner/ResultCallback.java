/*
 * Passes activity results from the login step started in loginWithAccount back into
 * AccountSelectPresenter.onActivityResult without changing them.
 */
package com.netease.mpay.codescanner;

import android.content.Intent;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthLoginManager;
import com.netease.mpay.intent.Result;

class ResultCallback implements AuthLoginManager.ActivityResultCallback {
    final AccountSelectPresenter owner;

    ResultCallback(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
        owner.onActivityResult(requestCode, resultCode, data, result);
    }
}

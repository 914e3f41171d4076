/*
 * Email login panel bound to EmailLoginActivity. Back and close go to the owner's goBack and
 * close, and isLoginMode reads loginMode from the owner's model each time it is asked.
 */
package com.netease.mpay;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.view.ActionDialog;
import com.netease.mpay.view.EmailLoginPanel;

class EmailLoginView extends EmailLoginPanel {

    final EmailLoginActivity owner;

    EmailLoginView(EmailLoginActivity host, Activity activity, ActionDialog.ActionDialogHost callbacks, String ursAccount, String accountName) {
        super(activity, callbacks, ursAccount, accountName);
        owner = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBackClicked() {
        owner.goBack();
    }

    @Override
    public void onCloseClicked() {
        owner.close();
    }

    @Override
    protected boolean isLoginMode() {
        return owner.accountModel.loginMode;
    }
}

package com.netease.mpay.view;

import android.app.Activity;

import com.netease.mpay.widget.RIdentifier;

/**
 * The URS (email) login page: the loginUrsLogin layout with the account form. The subclass says
 * whether it logs in or binds and handles the page's two buttons.
 */
public abstract class EmailLoginPanel extends BasePage {
    private ActionDialog.ActionDialogHost host;
    private String ursAccount;
    private String accountName;

    public EmailLoginPanel(Activity activity, ActionDialog.ActionDialogHost host, String ursAccount, String accountName) {
        super(activity, RIdentifier.LayoutRes.loginUrsLogin);
        this.host = host;
        this.ursAccount = ursAccount;
        this.accountName = accountName;
    }

    @Override
    public void show() {
        super.show();
        new ActionDialog(activity, host, isLoginMode(), ursAccount, accountName).show();
    }

    @Override
    public void onClose() {
        onCloseClicked();
    }

    @Override
    public void onBack() {
        onBackClicked();
    }

    public abstract void onBackClicked();

    public abstract void onCloseClicked();

    protected abstract boolean isLoginMode();
}

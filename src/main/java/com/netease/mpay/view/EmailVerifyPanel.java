package com.netease.mpay.view;

import android.app.Activity;

import com.netease.mpay.widget.RIdentifier;

/**
 * The page that logs an email account in through the mobile bound to it: the loginUrsLoginSms
 * layout with the email and SMS-code steps of EmailVerifyContract. The subclass handles the
 * page's two buttons.
 */
public abstract class EmailVerifyPanel extends BasePage {
    private EmailVerifyContract.MobileVerifier verifier;

    public EmailVerifyPanel(Activity activity, EmailVerifyContract.MobileVerifier verifier) {
        super(activity, RIdentifier.LayoutRes.loginUrsLoginSms);
        this.verifier = verifier;
    }

    @Override
    public void show() {
        super.show();
        new EmailVerifyContract(activity, verifier).bind();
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
}

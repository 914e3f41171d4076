/*
 * Shows a base page laid out from RIdentifier.g.R with setupCloseButton(false), then opens a
 * PasswordInputPage that carries the callback and title given at construction.
 */
package com.netease.mpay.view;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public abstract class AccountActionPage extends BasePage {
    private PasswordInputPage.PasswordCallback listener;
    private String title;

    public AccountActionPage(Activity activity, PasswordInputPage.PasswordCallback passwordCallback, String title) {
        super(activity, RIdentifier.g.R);
        this.listener = passwordCallback;
        this.title = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show() {
        super.show();
        setupCloseButton(false);
        // The PasswordInputPage is built after super.show() and anew on every show call.
        new PasswordInputPage(this.activity, this.listener, this.title).show();
    }
}

/*
 * A page on the login layout. Each time it is shown, it builds a new AccountSelectView from the
 * stored provider, title and hint and shows it, replacing the previous instance instead of reusing
 * it.
 */
package com.netease.mpay.view;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public abstract class SimpleListDialog extends BasePage {

    private String title;
    private String hint;
    private AccountSelectView.AccountProvider callback;
    private AccountSelectView listDialog;

    public SimpleListDialog(Activity a, AccountSelectView.AccountProvider p, String title, String hint) {
        super(a, RIdentifier.LayoutRes.login);
        this.callback = p;
        this.title = title;
        this.hint = hint;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show() {
        super.show();
        listDialog = new AccountSelectView(activity, callback, title, hint);
        listDialog.show();
    }
}

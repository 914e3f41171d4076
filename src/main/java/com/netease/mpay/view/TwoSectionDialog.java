/*
 * Dialog that builds an account list page and a real-name page from the same arguments and shows
 * only one of them. The list page shows when there is more than one account; otherwise the
 * real-name page shows for the first account.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountsResponse;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

public abstract class TwoSectionDialog extends BasePage {
    private String title;
    private boolean isDefault;
    private String note;
    private ArrayList accounts;
    private AccountPageBase.PageListener listener;

    public TwoSectionDialog(Activity activity, AccountPageBase.PageListener pageListener, String title, boolean isDefault, String note, @NonNull ArrayList list) {
        super(activity, RIdentifier.g.Q);
        this.title = title;
        this.isDefault = isDefault;
        this.note = note;
        // Must hold at least one AccountsResponse.Item, because show reads index 0
        // unconditionally; an empty list throws IndexOutOfBoundsException.
        this.accounts = list;
        this.listener = pageListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show() {
        super.show();
        AccountPageBase accountListPage = new AccountListPage(this.activity, this.listener, this.title, this.isDefault, this.note, this.accounts);
        // Both pages are built before the size check, so the real-name page receives the first
        // account even when the list page is the one shown.
        AccountPageBase realNameAuthPage = new RealNameAuthPage(this.activity, this.listener, this.title, this.isDefault, this.note, (AccountsResponse.Item) this.accounts.get(0));
        // One account shows the real-name page; two or more show the list page.
        if (this.accounts.size() > 1) {
            realNameAuthPage.hide();
            accountListPage.show();
            return;
        }
        accountListPage.hide();
        realNameAuthPage.show();
    }
}

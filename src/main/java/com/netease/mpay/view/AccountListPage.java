/*
 * Builds the rows of the account list page. bindItems puts one default-account row first, made
 * from the subtitle and the selectable flag, then one row per AccountsResponse.Item in the
 * supplied list. The rows are measured through DropListPopup.measureListHeight and handed, with an
 * AccountRowBinder, to ListAdapters.AdapterBinder, which renders each one through
 * AccountPageBase.bindItem.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.widget.ListView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountsResponse;
import com.netease.mpay.widget.ListAdapters;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.shadow.ShadowView;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountListPage extends AccountPageBase {
    /**
     * A raw list of AccountsResponse.Item; bindItems casts each element, so any other element type
     * throws ClassCastException.
     */
    protected ArrayList accounts;

    /**
     * One list row that holds either a server account or the default-account entry. Each
     * constructor sets the other field to null, and AccountRowBinder picks its branch by testing
     * defaultAccount.
     */
    class AccountRow {
        AccountsResponse.Item account;
        DefaultAccount defaultAccount;

        AccountRow(AccountsResponse.Item item) {
            this.account = item;
            this.defaultAccount = null;
        }

        AccountRow(DefaultAccount defaultAccount) {
            this.defaultAccount = defaultAccount;
            this.account = null;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Label and check state for the leading default row; the page fills name from subtitle and
     * isDefault from selectable.
     */
    class DefaultAccount {
        String name;
        boolean isDefault;

        DefaultAccount(String name, boolean isDefault) {
            this.name = name;
            this.isDefault = isDefault;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public AccountListPage(Activity activity, PageListener pageListener, String subtitle, boolean selectable, String helpText, ArrayList list) {
        super(activity, activity.findViewById(RIdentifier.f.bm), pageListener, activity.getString(RIdentifier.h.cA), subtitle, selectable, helpText);
        // accounts must be non-null, since bindItems iterates it.
        this.accounts = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindItems() {
        ListView listView = (ListView) this.rootView.findViewById(RIdentifier.f.dM);
        AccountRowBinder accountRowBinder = new AccountRowBinder(this);
        ArrayList arrayList = new ArrayList();
        // The default row always goes first, so n accounts give n + 1 rows; with two accounts,
        // arrayList holds three.
        arrayList.add(new AccountRow(new DefaultAccount(this.subtitle, this.selectable)));
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            arrayList.add(new AccountRow((AccountsResponse.Item) it.next()));
        }
        ShadowView shadowView = (ShadowView) this.rootView.findViewById(RIdentifier.f.dN);
        shadowView.setShadowRadius(this.activity.getResources().getDimensionPixelSize(RIdentifier.d.x));
        // The row count, default row included, drives the measured height; the last argument, 3,
        // goes to measureListHeight as it is.
        DropListPopup.measureListHeight(this.activity, shadowView, listView, arrayList.size(), RIdentifier.d.i, RIdentifier.d.e, 3);
        new ListAdapters.AdapterBinder(this.activity, listView, arrayList, RIdentifier.g.G, accountRowBinder);
    }

}

/*
 * Applies a choice from the drop-down after a delay. AccountItemClickListener posts it; when it
 * runs, the tapped account becomes the presenter's selection and the header name and logo are
 * updated.
 */
package com.netease.mpay.codescanner;

import com.dodola.rocoo.Hack;
import com.netease.mpay.storage.model.Account;

class SelectAccountRunnable implements Runnable {
    final AccountItemClickListener owner;
    final Account account;

    SelectAccountRunnable(AccountItemClickListener owner, Account account) {
        this.owner = owner;
        this.account = account;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        owner.owner.setSelectedAccount(this.account);
    }
}

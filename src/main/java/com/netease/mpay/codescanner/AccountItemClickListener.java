/*
 * Handles a tap on a row of the account drop-down. It closes the popup if it is showing, looks up
 * the tapped account by position in the presenter's accountList, and makes that account the
 * selection shortly afterwards.
 */
package com.netease.mpay.codescanner;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.storage.model.Account;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSelectPresenter owner;

    AccountItemClickListener(AccountSelectPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
        // position indexes accountList.accounts, the same list showAccountPopup handed to the
        // adapter.
        Account account = owner.accountList.accounts.get(position);
        // The new Handler uses the calling thread's looper, so the selection runs 60 ms later on
        // that thread, after the dismiss call above.
        new Handler().postDelayed(new SelectAccountRunnable(this, account), 60);
    }
}

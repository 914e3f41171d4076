/*
 * Lets an AccountSelectView read its accounts from the callback's getUserList, which may return
 * null, and reports a picked user name straight back to the callback's onAccountSelected.
 */
package com.netease.mpay.view;

import android.support.annotation.Nullable;

import java.util.ArrayList;

class UserAdapterCallback implements AccountSelectView.AccountProvider {
    final UserListView owner;
    final UserListView.UserListCallback callback;
    UserAdapterCallback(UserListView owner, UserListView.UserListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAccountSelected(String userName) {
        callback.onAccountSelected(userName);
    }

    @Nullable
    @Override
    public ArrayList getAccounts() {
        return callback.getUserList();
    }
}

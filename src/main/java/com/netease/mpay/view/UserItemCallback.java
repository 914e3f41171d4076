/*
 * Backs an AccountGridView with one account group: the grid reads the group's items, icons are
 * loaded through the callback's loadItemIcon, and a selected position goes to onItemSelected
 * unchanged.
 */
package com.netease.mpay.view;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.netease.mpay.server.response.AccountInfo;

import java.util.ArrayList;

class UserItemCallback implements AccountGridView.GridCallback {
    final UserListView owner;
    final UserListView.UserListCallback callback;
    final AccountInfo.Group channelData;
    UserItemCallback(final UserListView owner, final UserListView.UserListCallback callback, final AccountInfo.Group channelData) {
        this.owner = owner;
        this.callback = callback;
        this.channelData = channelData;
    }

    @Override
    public void loadImage(ImageView imageView, AccountInfo accountInfo) {
        callback.loadItemIcon(imageView, accountInfo);
    }

    @Override
    public void onItemSelected(int i) {
        callback.onItemSelected(i);
    }

    @Nullable
    @Override
    public ArrayList getAccounts() {
        // Hands out the group's own list object, not a copy.
        return channelData.items;
    }
}

/*
 * Adapts a UserListView.UserListCallback to AccountShortcutView.Callback by forwarding each method
 * one to one: getAccounts to getUserList, selectItem to onItemSelected, loadImage to loadIcon,
 * onAccountSelected to onAccountSelected, and getSummary to getAccountData. Return values, nulls
 * included, pass through unchanged.
 */
package com.netease.mpay.view;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;

import java.util.ArrayList;

class WrappedPageCallback implements AccountShortcutView.Callback {
   final UserListView owner;
   final UserListView.UserListCallback delegate;

   WrappedPageCallback(UserListView owner, UserListView.UserListCallback delegate) {
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   @Nullable
   public ArrayList getAccounts() {
      return this.delegate.getUserList();
   }

   @Override
   public void selectItem(int type) {
      this.delegate.onItemSelected(type);
   }

   @Override
   public void loadImage(ImageView view, AccountInfo account) {
      this.delegate.loadIcon(view, account);
   }

   @Override
   public void onAccountSelected(String account) {
      this.delegate.onAccountSelected(account);
   }

   @Override
   public AccountInfo.Summary getSummary() {
      return this.delegate.getAccountData();
   }
}

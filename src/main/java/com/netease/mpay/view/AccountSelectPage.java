package com.netease.mpay.view;

import android.app.Activity;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

/**
 * Field backed by the owning view's host, which must implement AccountSelectView.AccountProvider
 * or the casts fail.
 */
class AccountSelectPage extends PhoneNumberField {
   final AccountSelectView owner;

   AccountSelectPage(AccountSelectView owner, Activity activity, View view, String title) {
      super(activity, view, title);
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.owner = owner;
   }

   @Override
   public ArrayList getAccounts() {
      return ((AccountSelectView.AccountProvider)this.owner.host).getAccounts();
   }

   @Override
   public void onAccountSelected(String account) {
      ((AccountSelectView.AccountProvider)this.owner.host).onAccountSelected(account);
   }

   /**
    * Shows the owner's whole root while expanded and makes it GONE otherwise.
    */
   @Override
   public void onExpandedChanged(boolean expanded) {
      this.owner.rootView.setVisibility(expanded?0:8);
   }

   @Override
   public String getHint() {
      return this.owner.activity.getString(RIdentifier.StringRes.loginInputMobile);
   }
}

/*
 * Attached to AccountDropView's login button only after bindContent has created selectedItemView,
 * so the holder exists by the time a click reads it. The account is read at click time, so a later
 * bind on the holder changes what is sent.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

/**
 * Passes the holder's current account to the host's onAccountSelected.
 */
class SelectClickListener extends ResourceCompat.SafeClickListener {
   final AccountDropView owner;

   SelectClickListener(AccountDropView owner) {
      super();
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.owner = owner;
   }

   @Override
   protected void onSafeClick(View view) {
      ((AccountDropView.DropCallback)this.owner.host).onAccountSelected(this.owner.selectedItemView.getAccount());
   }
}

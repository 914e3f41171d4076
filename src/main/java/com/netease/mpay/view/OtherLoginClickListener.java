/*
 * Forwards a debounced click on the drop view to its host, which must implement
 * AccountDropView.DropCallback, as a request to add another account.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

/**
 * Passes the click to the host's onAddAccount.
 */
class OtherLoginClickListener extends ResourceCompat.SafeClickListener {
   final AccountDropView owner;

   OtherLoginClickListener(AccountDropView owner) {
      super();
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.owner = owner;
   }

   /**
    * The cast throws ClassCastException if the host is not a DropCallback.
    */
   @Override
   protected void onSafeClick(View view) {
      ((AccountDropView.DropCallback)this.owner.host).onAddAccount();
   }
}

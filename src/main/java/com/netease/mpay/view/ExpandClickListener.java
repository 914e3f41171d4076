/*
 * Toggles the account popup when the row is tapped: it passes the negation of isShowing to
 * AccountDropView.setExpanded, so a closed popup opens and an open one closes. When no popup was
 * built, a tap does nothing.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ExpandClickListener extends ResourceCompat.SafeClickListener {
   final AccountDropView owner;

   ExpandClickListener(AccountDropView owner) {
      super();
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.owner = owner;
   }

   @Override
   protected void onSafeClick(View view) {
      if(this.owner.listWindow != null) {
         AccountDropView.setExpanded(this.owner, !this.owner.listWindow.isShowing());
      }

   }
}

/*
 * Reports a shortcut channel's type to the AccountShortcutView host's selectItem. One instance is
 * shared by a channel's icon and its item view, so a tap on either sends the same type.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.widget.ResourceCompat;

class ShortcutItemClickListener extends ResourceCompat.SafeClickListener {
   final AccountShortcutView owner;
   final AccountInfo account;

   ShortcutItemClickListener(AccountShortcutView owner, AccountInfo account) {
      super();
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.owner = owner;
      this.account = account;
   }

   @Override
   protected void onSafeClick(View view) {
      ((AccountShortcutView.Callback)this.owner.host).selectItem(this.account.type);
   }
}

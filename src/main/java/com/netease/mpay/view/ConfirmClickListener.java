/*
 * Login button handler for AccountSelectView: it sends the field's full number to the host's
 * onAccountSelected. It needs bindContent to have set owner.page, since the page is dereferenced
 * on click.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ConfirmClickListener extends ResourceCompat.SafeClickListener {
   final AccountSelectView owner;

   ConfirmClickListener(AccountSelectView owner) {
      super();
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.owner = owner;
   }

   @Override
   protected void onSafeClick(View view) {
      ((AccountSelectView.AccountProvider)this.owner.host).onAccountSelected(this.owner.page.getFullNumber());
   }
}

/*
 * Handles a tap on a grid cell's icon by reporting the bound AccountInfo's type to the grid's
 * GridCallback host, reached through the adapter's owner. The account is fixed when getView
 * creates the listener, and each call to getView creates a new one.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.widget.ResourceCompat;

class GridItemClickListener extends ResourceCompat.SafeClickListener {
   final AccountGridView.GridAdapter adapter;
   final AccountInfo account;

   GridItemClickListener(AccountGridView.GridAdapter adapter, AccountInfo account) {
      super();
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.adapter = adapter;
      this.account = account;
   }

   @Override
   protected void onSafeClick(View view) {
      ((AccountGridView.GridCallback)this.adapter.owner.host).onItemSelected(this.account.type);
   }
}

/*
 * Reports the account id bound at bind time to the host's onItemSelected when a row is clicked;
 * the id may be null, as it is for the default row.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ItemClickListener extends ResourceCompat.SafeClickListener {
    final AccountPageBase owner;
    final String value;

    ItemClickListener(AccountPageBase accountPageBase, String accountId) {
        this.owner = accountPageBase;
        this.value = accountId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        ((AccountPageBase.PageListener) this.owner.host).onItemSelected(this.value);
    }
}

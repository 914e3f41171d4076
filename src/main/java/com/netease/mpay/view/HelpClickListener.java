/*
 * Shows the page's help text in a message dialog when the help button is clicked; AccountPageBase
 * attaches this listener only when helpText is non-empty.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

class HelpClickListener implements View.OnClickListener {
    final AccountPageBase owner;

    HelpClickListener(AccountPageBase accountPageBase) {
        this.owner = accountPageBase;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        owner.dialogHelper.showMessage(owner.resources.getString(RIdentifier.h.F), owner.helpText);
    }
}

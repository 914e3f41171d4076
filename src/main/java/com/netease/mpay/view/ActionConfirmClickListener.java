/*
 * Sends the text currently in the page's SMS code field to the host's onCodeEntered on click.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class ActionConfirmClickListener extends ResourceCompat.SafeClickListener {
    final ActionPage owner;

    ActionConfirmClickListener(ActionPage actionPage) {
        this.owner = actionPage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * smsCodeField is assigned in ActionPage.bindContent, so it is set before any click reaches
     * here.
     */
    @Override
    protected void onSafeClick(View view) {
        ((ActionPage.ActionPageListener) this.owner.host).onCodeEntered(this.owner.smsCodeField.getInputText());
    }
}

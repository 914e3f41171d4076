/*
 * Sends a tap on the verify page's assist view to the host's onCancel; the host is the
 * VerifyPageCallback given to VerifyPage.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;

class CancelClick implements View.OnClickListener {
    final VerifyPage OWNER;

    CancelClick(VerifyPage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        ((VerifyPage.VerifyPageCallback) OWNER.host).onCancel();
    }
}

/*
 * Sends a tap on the skip view of VerifyPage to the host's onNext; VerifyPage attaches it only
 * when showLock is false.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class NextClick extends ResourceCompat.SafeClickListener {
    final VerifyPage OWNER;

    NextClick(VerifyPage owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        ((VerifyPage.VerifyPageCallback) OWNER.host).onNext();
    }
}

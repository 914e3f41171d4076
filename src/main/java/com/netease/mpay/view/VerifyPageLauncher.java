/*
 * BasePage that shows the mobile verify layout with only the back button, then builds and shows a
 * VerifyPage on it, passing hint as the phone. Example: skipVerify false gives showLock true, so
 * the skip entry is hidden.
 */
package com.netease.mpay.view;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public abstract class VerifyPageLauncher extends BasePage {
    private VerifyPage.VerifyPageCallback callback;

    private String hint;
    private boolean skipVerify;

    public VerifyPageLauncher(Activity activity, VerifyPage.VerifyPageCallback callback,
                              String hint,
                              boolean skipVerify) {
        super(activity, RIdentifier.layout.mobile_verify);
        this.hint = hint;
        this.skipVerify = skipVerify;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show made the close button visible, and this hides it again.
        setupCloseButton(false);
        // Created after super.show so that VerifyPage's lookup of the verify root finds it in the
        // newly set layout.
        new VerifyPage(activity, callback, hint, !skipVerify).show();
    }
}

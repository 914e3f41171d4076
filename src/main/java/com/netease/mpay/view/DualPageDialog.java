/*
 * Hosts a ResendCodePage and an ActionPage in one dialog and switches between them. show builds
 * both pages, then shows the resend page and asks it for a code, or shows the action page,
 * depending on isFirstPageDefault. showActionPage, showResendPage and refresh use the pages made
 * in show, so calling them before show throws NullPointerException.
 */
package com.netease.mpay.view;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public abstract class DualPageDialog extends BasePage {
    private boolean isFirstPageDefault;
    private ResendCodePage.ResendActions firstListener;
    private ActionPage.ActionPageListener secondListener;
    private ResendCodePage firstPage;
    private ActionPage secondPage;

    public DualPageDialog(Activity activity,
                          boolean isFirstPageDefault,
                          ResendCodePage.ResendActions firstListener,
                          ActionPage.ActionPageListener secondListener) {
        super(activity, RIdentifier.g.P);

        this.isFirstPageDefault = isFirstPageDefault;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void show() {
        super.show();
        setupCloseButton(true);
        // Both pages are rebuilt on every show, replacing any earlier instances.
        secondPage = new ActionPage(this.activity, this.secondListener);
        firstPage = new ResendCodePage(this.activity, this.firstListener);

        if (isFirstPageDefault) {
            showResendPage();
            // The code is requested only after the resend page is visible.
            firstPage.requestCode();
        } else {
            showActionPage();
        }
    }


    /**
     * Each switch hides the other page first, so only one of the two is visible after either call.
     */
    public void showActionPage() {
        this.firstPage.hide();
        this.secondPage.show();
    }

    public void showResendPage() {
        this.secondPage.hide();
        this.firstPage.show();
    }

    /**
     * Resets only the resend page's code; the action page is left as it is.
     */
    public void refresh() {
        firstPage.resetCode();
    }
}

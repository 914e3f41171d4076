/*
 * Mobile verification panel whose back and close buttons forward to MobileVerifyActivity's goBack
 * and close.
 */
package com.netease.mpay;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.view.EmailVerifyContract;
import com.netease.mpay.view.EmailVerifyPanel;

class MobileVerifyView extends EmailVerifyPanel {

    final MobileVerifyActivity owner;

    MobileVerifyView(MobileVerifyActivity host, Activity activity, EmailVerifyContract.MobileVerifier callbacks) {
        super(activity, callbacks);
        owner = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBackClicked() {
        owner.goBack();
    }

    @Override
    public void onCloseClicked() {
        owner.close();
    }
}

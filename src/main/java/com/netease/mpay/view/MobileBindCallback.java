/*
 * Handles the choice of a mobile linked to an email in the email-verify flow. It stores the email
 * and mobile on the dialog's contract and sets a sent-message line with the number masked by
 * PhoneMasker before the request is made. It then asks the contract's verifier, cast to
 * MobileVerifier, to send the SMS code. The EmailConfirmCallback it passes along confirms the
 * dialog afterwards.
 */
package com.netease.mpay.view;

import com.dodola.rocoo.Hack;
import com.netease.mpay.PhoneMasker;
import com.netease.mpay.server.response.urslogin.EmailRelatedMobile;
import com.netease.mpay.widget.RIdentifier;

class MobileBindCallback implements EmailVerifyContract.MobileSelectListener {
    final EmailVerifyContract.EmailVerifyDialog outer;

    MobileBindCallback(EmailVerifyContract.EmailVerifyDialog d) {
        outer = d;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMobileSelected(EmailRelatedMobile mobile, String email) {
        outer.contract.email = email;
        outer.contract.relatedMobile = mobile;
        outer.contract.mobileText.setText(String.format(
                outer.contract.context.getString(RIdentifier.StringRes.ursLoginSmsMsgHasSent),
                PhoneMasker.mask(mobile.mobile)
        ));
        ((EmailVerifyContract.MobileVerifier) outer.contract.verifier).requestSmsCode(
                outer.contract.relatedMobile,
                outer.contract.email,
                new EmailConfirmCallback(this)
        );
    }
}

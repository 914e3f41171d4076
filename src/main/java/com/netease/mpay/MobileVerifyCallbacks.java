/*
 * Backs the mobile verification panel. queryMobiles asks for the mobiles tied to an email, and
 * EmailRelatedMobileListener hands one back to the panel. requestSmsCode sends an SMS code request
 * for that mobile, with MobileBindListener reporting the outcome, and login passes the code to the
 * owner. Hints and error messages come from string templates for the game and appear through the
 * owner's dialog helper.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.urslogin.EmailRelatedMobile;
import com.netease.mpay.task.RelatedMobilesTask;
import com.netease.mpay.task.SmsCodeTask;
import com.netease.mpay.view.EmailVerifyContract;
import com.netease.mpay.widget.RIdentifier;

class MobileVerifyCallbacks implements EmailVerifyContract.MobileVerifier {

    final MobileVerifyActivity owner;

    MobileVerifyCallbacks(MobileVerifyActivity host) {
        owner = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAccountHint() {
        return PhoneMasker.formatWithTemplate(owner.activity, owner.loginModel.getGameId(), RIdentifier.StringRes.loginInputUrsTemplate, 1);
    }

    @Override
    public void requestSmsCode(EmailRelatedMobile mobile, String captcha, EmailVerifyContract.ConfirmCallback callback) {
        // Only the mobile's number field and the captcha go into the request.
        new SmsCodeTask(owner.activity, owner.loginModel.getGameId(), owner.loginModel.getGameInfo(),
                new SmsCodeTask.Request(mobile.mobile, captcha),
                true, new MobileBindListener(this, callback)).execute();
    }

    @Override
    public void queryMobiles(String email, EmailVerifyContract.MobileSelectListener listener) {
        new RelatedMobilesTask(owner.activity, owner.loginModel.getGameId(), owner.loginModel.getGameInfo(), email, new EmailRelatedMobileListener(this, listener, email)).execute();
    }

    @Override
    public void login(String captchaId, String mobile, String captcha, EmailVerifyContract.RefreshCallback refreshCallback) {
        owner.loginWithMobile(captchaId, mobile, captcha, refreshCallback);
    }

    @Override
    public String getTip() {
        // The panel receives no tip text from this screen.
        return null;
    }

    @Override
    public void showAccountHint() {
        // The dialog shows the same text that getAccountHint returns.
        owner.dialogHelper.showMessage(PhoneMasker.formatWithTemplate(owner.activity, owner.loginModel.getGameId(), RIdentifier.StringRes.loginInputUrsTemplate, 1));
    }

    @Override
    public void showFormatError() {
        owner.dialogHelper.showMessage(PhoneMasker.formatWithTemplate(owner.activity, owner.loginModel.getGameId(), RIdentifier.StringRes.loginErrFormatTemplate, 1));
    }
}

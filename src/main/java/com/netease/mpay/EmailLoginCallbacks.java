/*
 * Supplies the email login panel with its hints, button text and actions. Each text is chosen by
 * the model's loginMode, and login, register and switch requests go on to EmailLoginActivity. It
 * reads the owner's resources and config, which initLayout sets.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.view.ActionDialog;
import com.netease.mpay.widget.DeviceInfo;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.Statistics;

class EmailLoginCallbacks implements ActionDialog.ActionDialogHost {

    final EmailLoginActivity owner;

    EmailLoginCallbacks(EmailLoginActivity host) {
        owner = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAccountHint() {
        // Both branches fill their template the same way; only the template differs, one for login
        // and one for binding.
        return owner.accountModel.loginMode ?
                PhoneMasker.formatWithTemplate(owner.activity, owner.accountModel.getGameId(), RIdentifier.StringRes.loginInputUrsTemplate, 1) :
                PhoneMasker.formatWithTemplate(owner.activity, owner.accountModel.getGameId(), RIdentifier.StringRes.ursLoginBindTemplate, 1);
    }

    @Override
    public void login(String email, String password, ActionDialog.ActionDialogCallback dialogCallback) {
        owner.loginWithEmail(email, password, dialogCallback);
    }

    @Override
    public String getPasswordHint() {
        return owner.resources.getString(RIdentifier.StringRes.loginInputLoginPassword);
    }

    @Override
    public String getButtonText() {
        return owner.resources.getString(owner.accountModel.loginMode ? RIdentifier.StringRes.login : RIdentifier.StringRes.ursLoginBind);
    }

    @Override
    public void onRegister() {
        // Statistics are tracked only when the game config enables them, but registration opens
        // either way.
        if (owner.config.statisticsEnabled) {
            Statistics.getInstance(owner.activity, SkinConfig.statisticsKey).track(owner.activity, owner.config.appId, DeviceInfo.getDeviceId(owner.activity),
                    "email", "click", "");
        }

        owner.openRegistration();
    }

    @Override
    public void onSwitchLogin() {
        owner.openLoginPage();
    }
}

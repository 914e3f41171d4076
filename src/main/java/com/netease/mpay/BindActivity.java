package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.args.RegistrationArgs;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.BaseParams;
import com.netease.mpay.params.LoginSuccessResult;
import com.netease.mpay.params.MobileLoginParams;
import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.server.response.GameConfigResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.server.response.LoginTypeConfig;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.BindTask;
import com.netease.mpay.task.EmailLoginTask;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.AccountSwitchDialog;
import com.netease.mpay.view.ActionDialog;
import com.netease.mpay.view.PhoneNumberField;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

/**
 * The bind screen (target BindActivity) of a logged-in guest: AccountSwitchDialog with the kinds of
 * account the game's config offers. The email form logs in with bind set, which binds at the login
 * server; a mobile number goes to the mobile login screen and a picked channel to its login (email
 * in bind mode); a login that comes back from those binds the guest to its account (BindTask). The
 * bound login ends the screen and reaches the caller as onGuestBindSuccess.
 */
public class BindActivity extends ActivityController implements AccountSwitchDialog.AccountSwitchHost {
    static final int EMAIL_BIND = 10;
    static final int CHANNEL_LOGIN = 11;

    LoginArgs model;
    GameConfigResponse config;

    public BindActivity(FragmentActivity host) {
        super(host);
    }

    @Override
    protected BaseArgs createModel(Intent intent) {
        model = new LoginArgs(intent);
        return model;
    }

    @Override
    public LoginArgs getLoginModel() {
        return model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new LocalStore(activity, model.getGameId()).gameConfigs().get();
        new AccountSwitchDialog(activity, this) {
            @Override
            public void onBack() {
                close();
            }
        }.show();
    }

    @Override
    public void loadAccountIcon(ImageView imageView, AccountInfo accountInfo) {
        config.getLoginType(accountInfo.type).loadLogo(activity, model.getGameId(), imageView);
    }

    /**
     * The game's kinds of account (the enabled login types but guest), from the config kept last.
     */
    @Override
    public ArrayList getAccounts() {
        ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>();
        for (LoginTypeConfig type : config.getGameAccounts(activity)) {
            accounts.add(new AccountInfo(type.loginType, null));
        }
        return accounts;
    }

    /**
     * The mobile field's country codes: none, the number is taken as typed.
     */
    @Override
    public ArrayList getSelectableAccounts() {
        return null;
    }

    /**
     * A mobile number to bind: its login screen proves it is the user's.
     */
    @Override
    public void selectAccount(String number) {
        if (PhoneNumberField.isEmptyNumber(number)) {
            toast(activity.getString(RIdentifier.StringRes.loginInputMobile));
        } else {
            AuthLoginManager.getInstance().launchMobileLogin(activity, new MobileLoginParams(model.getGameInfo(), number, null, null), null,
                    CHANNEL_LOGIN);
        }
    }

    /**
     * A channel picked in the grid (its login type): email opens the email screen in bind mode,
     * any other its login.
     */
    @Override
    public void removeAccount(int type) {
        BaseParams login = new BaseParams(model.getGameInfo(), null);
        if (type == 1) {
            ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.UrsLoginActivity, login, null, EMAIL_BIND);
        } else {
            AuthLoginManager.getInstance().handleLoginStep(activity, login, new AuthLoginManager.LoginStep(type, false, false, false),
                    CHANNEL_LOGIN, null);
        }
    }

    @Override
    public String getAccountName(int type) {
        return new AccountInfo(type, null).getName(activity);
    }

    @Override
    public void verifyAccount(String email, String password, ActionDialog.ActionDialogCallback callback) {
        new EmailLoginTask(activity, model.getGameId(), model.getGameInfo(), email, password, true, new BindListener(callback)).execute();
    }

    @Override
    public void onAddAccount() {
        ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.RegistrationActivity,
                new RegistrationArgs(model.getGameInfo(), false, null), null, 8);
    }

    @Override
    public void onCancel() {
        close();
    }

    /**
     * A login from the screens this one opened; a cancelled one leaves the bind screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
        if (result instanceof LoginResult && requestCode == EMAIL_BIND) {
            bound((LoginResult) result);
        } else if (result instanceof LoginResult) {
            LoginResult login = (LoginResult) result;
            new BindTask(activity, model.getGameId(), new LocalStore(activity, model.getGameId()).accountStore().getAccount(
                    model.params.getUserId()), login.account.uid, login.token, new BindListener(null)).execute();
        }
    }

    void bound(LoginResult result) {
        if (result instanceof LoginSuccessResult) {
            new LocalStore(activity, model.getGameId()).saveLogin((LoginSuccessResult) result);
        }
        if (model.params.callback != null) {
            model.params.callback.onGuestBindSuccess(new User(result));
        }
        result.deliver(activity);
    }

    /**
     * The login server's answer to a bind; a refusal's message shows, and the email form resets.
     */
    class BindListener implements LoginTask.Listener {
        final ActionDialog.ActionDialogCallback form;

        BindListener(ActionDialog.ActionDialogCallback form) {
            this.form = form;
        }

        @Override
        public void onFailure(ErrorCode code, String info) {
            showError(code, info, null);
            if (form != null) {
                form.reset();
            }
        }

        @Override
        public void onLoginSuccess(String token, LoginResponse response) {
            bound(new LoginSuccessResult(token, response));
        }
    }
}

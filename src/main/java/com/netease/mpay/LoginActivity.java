package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.data.model.LoginAccount;
import com.netease.mpay.data.model.LoginAccountList;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.params.LoginParams;
import com.netease.mpay.params.MobileLoginParams;
import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.server.response.GameConfigResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.server.response.LoginTypeConfig;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.task.EmailLoginTask;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.view.AccountDropView;
import com.netease.mpay.view.AccountGridView;
import com.netease.mpay.view.ActionDialog;
import com.netease.mpay.view.LoginModeView;
import com.netease.mpay.view.PhoneNumberField;
import com.netease.mpay.view.UserListView;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

/**
 * The main login screen (target LoginActivity): LoginModeView with the saved accounts, the no-user
 * view chosen from the game's login types, and the channel grid. A channel opens its own screen
 * through AuthLoginManager; a saved account logs in again with its token. A login that ends here
 * or in a screen opened from here ends this screen with its result.
 */
public class LoginActivity extends ActivityController implements UserListView.UserListCallback, AccountDropView.DropCallback,
        AccountGridView.GridCallback, AuthLoginManager.ActivityResultCallback {
    static final int REQUEST_LOGIN = 9;

    LoginArgs args;
    LocalStore store;
    GameConfigResponse config;
    AccountInfo.AccountData channels;
    LoginModeView view;

    public LoginActivity(FragmentActivity host) {
        super(host);
    }

    @Override
    protected BaseArgs createModel(Intent intent) {
        args = new LoginArgs(intent);
        return args;
    }

    @Override
    public LoginArgs getLoginModel() {
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = new LocalStore(activity, args.getGameId());
        config = GameConfigResponse.load(activity, args.getGameId());
        channels = new AccountInfo.AccountData();
        AccountInfo.Group group = new AccountInfo.Group();
        for (LoginTypeConfig type : config.getGameAccounts(activity)) {
            group.items.add(new AccountInfo(type.loginType, null));
        }
        channels.groups.add(group);
        view = new LoginView(this);
        view.show();
        // autoLogin: the current saved account logs in as a tap on its login button does
        LoginAccount selected = getSelectedAccount();
        if (((LoginParams) args.params).autoLogin && selected != null) {
            onAccountSelected(selected);
        }
    }

    /**
     * Back goes through the mode history, then closes the screen.
     */
    @Override
    public boolean onBackPressed() {
        if (view.hasPreviousMode()) {
            view.onClose();
        } else {
            cancel();
        }
        return true;
    }

    /**
     * A login from a screen opened here (or finished here) ends this screen; anything else leaves
     * it as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Result result) {
        if (result instanceof LoginResult) {
            result.deliver(activity);
        }
    }

    void loginByType(int type) {
        AuthLoginManager.getInstance().handleLoginStep(activity, args.params, new AuthLoginManager.LoginStep(type, false, false, false),
                REQUEST_LOGIN, this);
    }

    /**
     * The server's login goes through the follow-up steps (SMS verification, password, online
     * account) before it is delivered.
     */
    final LoginTask.Listener loginListener(final ActionDialog.ActionDialogCallback form) {
        return new LoginTask.Listener() {
            @Override
            public void onFailure(ErrorCode code, String info) {
                toast(info);
                if (form != null) {
                    form.reset();
                }
            }

            @Override
            public void onLoginSuccess(String token, LoginResponse response) {
                AuthLoginManager.getInstance().handleLoginResponse(activity, args.params, token, response, null, REQUEST_LOGIN,
                        LoginActivity.this);
            }
        };
    }

    // AccountDropView.DropCallback: the saved accounts

    @Override
    public LoginAccount getSelectedAccount() {
        Account current = store.accountStore().getAccount(store.accountStore().getAccountList().lastUid);
        return current == null ? null : loginAccount(current);
    }

    static LoginAccount loginAccount(Account account) {
        return new LoginAccount(account.uid, account.getDisplayName(true), account.loginType, 0);
    }

    @Override
    public LoginAccountList getAccountList() {
        LoginAccountList list = new LoginAccountList();
        for (Account account : store.accountStore().loadAccountList().accounts) {
            list.accounts.add(loginAccount(account));
        }
        list.regularUserId = store.accountStore().getAccountList().lastUid;
        return list;
    }

    /**
     * Logs the saved account in again: a third-party account through its own screen, else with its
     * token; without one, or when the server no longer takes it, through its login type's screen
     * with the account filled in.
     */
    @Override
    public void onAccountSelected(LoginAccount selected) {
        final Account account = store.accountStore().getAccount(selected.id);
        final AuthLoginManager manager = AuthLoginManager.getInstance();
        if (manager.launchLoginForRecord(activity, args.getGameInfo(), account, REQUEST_LOGIN)) {
            return;
        }
        final AuthLoginManager.LoginStep step = new AuthLoginManager.LoginStep(account.loginType, account, null, false, false, false);
        if (TextUtils.isEmpty(account.token)) {
            manager.handleLoginStep(activity, args.params, step, REQUEST_LOGIN, this);
            return;
        }
        new TokenLoginTask(activity, args.getGameId(), null, account, true, new LoginTask.Callback() {
            @Override
            public void onLoginFailed(final ErrorCode code, final String info) {
                manager.notifyErrorCode(activity, args.params, code, account, null, REQUEST_LOGIN, new AuthLoginManager.DismissCallback() {
                    @Override
                    public void onDismiss() {
                        toast(info);
                        if (code == ErrorCode.ERR_LOGOUT) {
                            store.accountStore().invalidateToken(account.uid, null);
                            manager.handleLoginStep(activity, args.params, step, REQUEST_LOGIN, LoginActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onLoginSuccess(String token, LoginResponse response) {
                loginListener(null).onLoginSuccess(token, response);
            }
        }).execute();
    }

    @Override
    public void onAccountRemoved(LoginAccount account) {
        store.accountStore().remove(account.id);
        if (store.accountStore().getAccountList().accounts.isEmpty()) {
            view.resetToNoUser();
        }
    }

    @Override
    public boolean isLoggedIn() {
        return store.accountStore().getAccountList().lastUid != null;
    }

    @Override
    public void onAddAccount() {
        view.showNoUserLogin();
    }

    @Override
    public void loadAvatar(ImageView imageView, int iconType) {
        config.getLoginType(iconType).loadLogo(activity, args.getGameId(), imageView);
    }

    // AccountGridView.GridCallback: the channel grid of "more channels"

    @Override
    public ArrayList getAccounts() {
        return ((AccountInfo.Group) channels.groups.get(0)).items;
    }

    @Override
    public void onItemSelected(int type) {
        loginByType(type);
    }

    @Override
    public void loadImage(ImageView imageView, AccountInfo account) {
        loadAvatar(imageView, account.type);
    }

    // UserListView.UserListCallback: the no-user view

    @Override
    public AccountInfo.AccountData getAccountData() {
        return channels;
    }

    /**
     * The name of the channel of that login type.
     */
    @Override
    public String getUserNameAt(int type) {
        return new AccountInfo(type, null).getName(activity);
    }

    @Override
    public void loadIcon(ImageView imageView, AccountInfo account) {
        loadAvatar(imageView, account.type);
    }

    /**
     * The mobile panel's number logs in on the mobile screen, which sends it a code at once.
     */
    @Override
    public void onAccountSelected(String number) {
        if (PhoneNumberField.isEmptyNumber(number)) {
            toast(activity.getString(RIdentifier.StringRes.loginInputMobile));
        } else {
            AuthLoginManager.getInstance().launchMobileLogin(activity, new MobileLoginParams(args.getGameInfo(), number, null,
                    args.params.callback), null, REQUEST_LOGIN);
        }
    }

    @Override
    public ArrayList getUserList() {
        return EnterMobileActivity.countryCodes(store);
    }

    @Override
    public void loadItemIcon(ImageView imageView, AccountInfo account) {
        loadAvatar(imageView, account.type);
    }

    /**
     * The email form of a game with only email accounts: its account and password log in here.
     */
    @Override
    public void showDialog(String email, String password, ActionDialog.ActionDialogCallback form) {
        if (EmailLoginActivity.isFormValid(this, args.getGameId(), email, password)) {
            new EmailLoginTask(activity, args.getGameId(), args.getGameInfo(), email, password, false, loginListener(form)).execute();
        }
    }

    @Override
    public void onMoreChannel() {
        view.showMoreChannel();
    }

    @Override
    public void onNoUserLogin() {
        view.onClose();
    }

    static class LoginView extends LoginModeView {
        final LoginActivity owner;

        LoginView(LoginActivity owner) {
            super(owner.activity, owner, owner, owner, owner.store.accountStore().getAccountList().accounts.isEmpty());
            this.owner = owner;
        }

        @Override
        public void onBack() {
            owner.cancel();
        }
    }
}

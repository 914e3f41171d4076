/*
 * Drives the email login screen. createModel reads EmailLoginArgs from the intent, then onCreate
 * builds the layout: it loads the game config and shows an EmailLoginView wired to
 * EmailLoginCallbacks. The panel's login action reaches loginWithEmail, which checks the form and
 * runs an EmailLoginTask that reports to an EmailLoginListener. The model must exist before
 * initLayout, and resources and config must be set before any callback reads them.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.args.EmailLoginArgs;
import com.netease.mpay.args.LoginArgs;
import com.netease.mpay.args.RegistrationArgs;
import com.netease.mpay.data.model.GameConfig;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.EmailLoginTask;
import com.netease.mpay.view.ActionDialog;
import com.netease.mpay.view.EmailLoginPanel;
import com.netease.mpay.widget.RIdentifier;

public class EmailLoginActivity extends ActivityController {

    Resources resources;
    private LocalStore store;
    GameConfig config;
    EmailLoginArgs accountModel;
    private EmailLoginPanel loginView;
    private boolean landscape = false;
    /**
     * One callbacks object, made at construction, serves every panel that initLayout builds,
     * including rebuilds after rotation.
     */
    private ActionDialog.ActionDialogHost viewCallbacks = new EmailLoginCallbacks(this);

    public EmailLoginActivity(FragmentActivity host) {
        super(host);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected BaseArgs createModel(Intent intent) {
        accountModel = new EmailLoginArgs(intent);
        return accountModel;
    }

    @Override
    public LoginArgs getLoginModel() {
        return accountModel;
    }

    /**
     * Nothing is sent when the form fails; the task gets the negation of loginMode as its flag.
     */
    void loginWithEmail(String email, String password, ActionDialog.ActionDialogCallback dialogCallback) {
        if (isFormValid(this, accountModel.getGameId(), email, password)) {
            new EmailLoginTask(activity, accountModel.getGameId(), accountModel.getGameInfo(), email, password, !accountModel.loginMode, new EmailLoginListener(this, dialogCallback)).execute();
        }
    }

    /**
     * The email form's checks, for each screen that shows the form: an empty account, a malformed
     * one and an empty password are told to the player and stop the login.
     */
    static boolean isFormValid(ActivityController screen, String gameId, String email, String password) {
        // Checks run in order and only the first failure is toasted. An empty email reports a
        // missing account even when the password is empty too, and the password is checked only
        // once the email passes the format test.
        if (TextUtils.isEmpty(email)) {
            screen.toast(screen.activity.getString(RIdentifier.StringRes.loginErrNoInputAccount));
        } else if (!PhoneMasker.isValidEmail(email)) {
            screen.toast(PhoneMasker.formatWithTemplate(screen.activity, gameId, RIdentifier.StringRes.loginErrFormatTemplate, 1));
        } else if (TextUtils.isEmpty(password)) {
            screen.toast(screen.activity.getString(RIdentifier.StringRes.loginInputLoginPassword));
        } else {
            return true;
        }
        return false;
    }

    private void initLayout() {
        // The orientation is kept so onConfigurationChanged can tell whether it actually flipped.
        this.landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        resources = activity.getResources();

        store = new LocalStore(activity, accountModel.getGameId());
        // EmailLoginCallbacks.onRegister reads statisticsEnabled and appId from the config loaded
        // here.
        config = store.gameConfigs().get();

        // A fresh view is built on every call, carrying the account and name from the args.
        loginView = new EmailLoginView(this, activity, viewCallbacks, accountModel.ursAccount, accountModel.accountName);
        loginView.show();
    }

    final void openRegistration() {
        ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.RegistrationActivity, new RegistrationArgs(accountModel.getGameInfo(), accountModel.loginMode, null), null, 8);
    }

    final void openLoginPage() {
        // Hands result code 1, together with the current loginMode, back through returnResult.
        returnResult(1, accountModel.loginMode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = activity.getResources().getConfiguration().orientation;
        // A change that leaves the landscape state as it was keeps the current panel; only a flip
        // rebuilds it.
        if (this.landscape != (orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            initLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initLayout reads accountModel, so createModel must have run before this point.
        initLayout();
    }
}

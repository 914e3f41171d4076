/*
 * Drives the scan-code login screen, where the user picks a stored account to complete a scanned
 * login code. onCreate and configuration changes rebuild the layout through refreshView, which
 * reads the account list from LocalStore and shows either a no-account view or a header for the
 * selected account with a drop-down popup. The action button starts a fresh login when there are
 * no accounts, verifies a stored token with TokenLoginTask, or logs in again through
 * loginWithAccount. A successful login reaches LoginCallback, which calls requestLogin to run
 * ScanLoginTask. store, params, accountList, selectedAccount and loginCallback are package-visible
 * so the listener classes in this package can read and change them.
 */
package com.netease.mpay.codescanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthLoginManager;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.LoginBasePresenter;
import com.netease.mpay.User;
import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.CancelResult;
import com.netease.mpay.intent.ErrorResult;
import com.netease.mpay.intent.FinishResult;
import com.netease.mpay.intent.LoginContext;
import com.netease.mpay.intent.LoginResult;
import com.netease.mpay.intent.Result;
import com.netease.mpay.intent.ScanLoginArgs;
import com.netease.mpay.server.response.GameConfigResponse;
import com.netease.mpay.server.response.ScanLoginInfo;
import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.storage.model.AccountList;
import com.netease.mpay.storage.model.UserInfo;
import com.netease.mpay.task.ScanLoginTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.widget.DialogHelper;
import com.netease.mpay.widget.ListAdapters;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

public class AccountSelectPresenter extends LoginBasePresenter {
    Resources resources;
    /**
     * Per-game store created in onCreate from the game id in params; VerifyCallback and
     * LoginCallback also read it.
     */
    LocalStore store;
    /**
     * Null until the drop-down is first opened; AccountItemClickListener dismisses it when a row
     * is tapped.
     */
    PopupWindow popupWindow;

    /**
     * Set in parseArgs; supplies the game info, scanInfo and loginCode for every task and login
     * flow started here.
     */
    ScanLoginArgs params;
    private UserInfo userInfo;
    /**
     * Reloaded by refreshView, showAccountView and LoginCallback; the popup adapter and the row
     * click positions both index its accounts list.
     */
    AccountList accountList;
    /**
     * Account shown in the header and used by the action button. refreshView does not reset it, so
     * after a configuration change the same account stays chosen.
     */
    Account selectedAccount;
    /**
     * Set by LogoutCallback when a logout error clears the token, and cleared by
     * LogoutCancelListener.
     */
    Account logoutAccount;
    private ListView accountListView;
    private LinearLayout accountLayout;
    private TextView nameView;
    private ImageView avatarView;
    private Button actionButton;
    private TextView hintView;
    private DialogHelper dialogHelper;
    /**
     * Set by refreshView: false while the store holds no accounts.
     */
    private boolean hasAccounts = true;
    /**
     * 选中的账号在本地找不到要刷新列表，在{@link #onResume()}后刷新
     */
    private boolean needRefresh = false;

    public AccountSelectPresenter(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Action button handler with three paths. With no stored accounts it opens the simple login
     * flow. If the selected account has a token, it checks that token with TokenLoginTask.
     * Otherwise it logs in again with loginWithAccount.
     */
    class ActionClickListener extends ResourceCompat.SafeClickListener {
        /**
         * Gives VerifyCallback, which holds only this listener, a way to reach the outer
         * presenter.
         */
        final AccountSelectPresenter presenter = AccountSelectPresenter.this;

        private ActionClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSafeClick(View v) {
            if (!hasAccounts) {
                // Passes false where AddAccountClickListener passes true; in both cases
                // loginCallback receives the outcome.
                AuthLoginManager.getInstance().launchSimpleLogin(activity, params.getGameInfo(), false, loginCallback, null);
                return;
            }
            // selectedAccount is non-null whenever hasAccounts is true, because showAccountView
            // falls back to the first stored account.
            if (!TextUtils.isEmpty(selectedAccount.token)) {
                new TokenLoginTask(activity, params.getGameId(), params.getGameVersion(), selectedAccount, true, new VerifyCallback(this)).execute();
            } else {
                loginWithAccount(selectedAccount);
            }
        }
    }

    private class PopupClickListener extends ResourceCompat.SafeClickListener {

        private PopupClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSafeClick(View v) {
            showAccountPopup();
        }
    }

    /**
     * Shared by every login path on this screen: simple login, token verification through its
     * LoginContext, and onResult. On success it selects the matching account and calls
     * requestLogin.
     */
    AuthenticationCallback loginCallback = new LoginCallback(this);

    @Override
    protected BaseArgs parseArgs(Intent intent) {
        params = new ScanLoginArgs(intent);
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resources and store must exist before refreshView, which reads both.
        resources = activity.getResources();
        store = new LocalStore(activity, params.getGameId());
        userInfo = store.userInfoStore().load();
        dialogHelper = new DialogHelper(activity);

        refreshView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-inflates the layout for the new configuration; selectedAccount is kept.
        super.onConfigurationChanged(newConfig);
        refreshView();
    }

    /**
     * setContentView replaces every view, so bindViews must run right after it to find the new
     * views and attach fresh listeners. A null or empty list sets hasAccounts to false, which
     * sends the action button to a fresh login.
     */
    private void refreshView() {
        activity.setContentView(RIdentifier.LayoutRes.loginScancodeAccount);
        setTitle();
        bindViews();
        // If the presenter is closed, the store is not read and hasAccounts keeps its previous
        // value.
        if (isClosed()) {
            return;
        }
        accountList = store.accountStore().getAccountList();
        if ((accountList == null) || (accountList.accounts.size() < 1)) {
            hasAccounts = false;
            showNoAccountView();
            return;
        }
        hasAccounts = true;
        showAccountView();
    }

    /**
     * The accountListView found here is replaced by the popup's own list in showAccountPopup.
     */
    private void bindViews() {
        avatarView = (ImageView) activity.findViewById(RIdentifier.IdRes.loginChosenTypeLogo);
        nameView = (TextView) activity.findViewById(RIdentifier.IdRes.loginChosenUsername);
        accountListView = (ListView) activity.findViewById(RIdentifier.IdRes.loginList);
        accountLayout = (LinearLayout) activity.findViewById(RIdentifier.IdRes.loginPopupList);
        activity.findViewById(RIdentifier.IdRes.loginWithOther).setOnClickListener(new AddAccountClickListener(this));
        actionButton = (Button) activity.findViewById(RIdentifier.IdRes.loginLogin);
        actionButton.setOnClickListener(new ActionClickListener());
        hintView = (TextView) activity.findViewById(RIdentifier.IdRes.loginScancodeTitle);
    }

    /**
     * Hides the account header, the divider and the add-another-account link, leaving only the
     * action button and a no-account hint.
     */
    private void showNoAccountView() {
        accountLayout.setVisibility(View.GONE);
        actionButton.setText(RIdentifier.StringRes.loginLoginImmediately);
        activity.findViewById(RIdentifier.IdRes.loginWithOtherLine).setVisibility(View.GONE);
        activity.findViewById(RIdentifier.IdRes.loginWithOther).setVisibility(View.GONE);
        hintView.setText(resources.getString(RIdentifier.StringRes.scancodeNoAccount));
    }

    private void showAccountView() {
        activity.findViewById(RIdentifier.IdRes.loginWithOtherLine).setVisibility(View.VISIBLE);
        accountLayout.setVisibility(View.VISIBLE);
        accountLayout.setOnClickListener(new PopupClickListener());
        accountList = store.accountStore().getAccountList();
        // The hint template is filled first with the scanned client name, then with the game name.
        String hint = String.format(resources.getString(RIdentifier.StringRes.scancodeTitleGameTemplate), params.scanInfo.clientName, params.scanInfo.gameName);
        hintView.setText(hint);
        // The stored lastUid picks the default only when nothing is selected yet. If no account
        // has that uid, findAccount returns null and setSelectedAccount falls back to the first
        // account.
        if (selectedAccount == null) {
            selectedAccount = findAccount(accountList.lastUid);
        }
        setSelectedAccount(selectedAccount);
    }

    private void setTitle() {
        super.setTitleText(resources.getString(RIdentifier.StringRes.login));
    }

    /**
     * 点击popup窗口
     */
    @SuppressLint("InflateParams")
    private void showAccountPopup() {
        // No popup is built while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // A new window is made only when none is showing. It is as wide as the header row and
        // opens 5 px below it. If a popup is already showing, it is rebound below.
        if (popupWindow == null || !popupWindow.isShowing()) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupWindowContainer = layoutInflater.inflate(RIdentifier.LayoutRes.loginPopupUserList, null);

            popupWindow = new PopupWindow(popupWindowContainer, accountLayout.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(ResourceCompat.getDrawable(activity.getResources(), RIdentifier.DrawableRes.editView));
            popupWindow.showAsDropDown(accountLayout, 0, 5);
        }
        // The adapter is rebuilt on every call, so the rows match the current accountList.
        accountListView = (ListView) popupWindow.getContentView().findViewById(RIdentifier.IdRes.loginList);

        AccountItemCallback callback = new AccountItemCallback(this);
        new ListAdapters.AdapterBinder(activity, accountListView, accountList.accounts,
                RIdentifier.LayoutRes.loginScancodeDropdownItem, callback);

        accountListView.setOnItemClickListener(new AccountItemClickListener(this));
    }

    /**
     * Called for each row by AccountItemCallback. The logo comes from the game config entry for
     * the account's login type, and the type view shows the raw loginType number.
     */
    void bindAccountItem(View view, Account data) {
        ImageView avatar = (ImageView) view.findViewById(RIdentifier.IdRes.loginInputTypeLogo);
        TextView name = (TextView) view.findViewById(RIdentifier.IdRes.loginUsername);
        TextView type = (TextView) view.findViewById(RIdentifier.IdRes.loginType);
        name.setText(data.username);
        GameConfigResponse.load(activity, params.getGameId()).getLoginType(data.loginType).loadLogo(activity, params.getGameId(), avatar);
        type.setText(String.valueOf(data.loginType));
    }

    /**
     * Called by LoginResultListener when ScanLoginTask fails. Once the manager's error handling is
     * dismissed, LogoutCallback either offers a retry (logout error) or shows errMsg.
     */
    void handleLoginFailure(ErrorCode code, String errMsg) {
        AuthLoginManager.getInstance().notifyErrorCode(activity, new LoginContext(params.getGameInfo(), null), code, selectedAccount, null,
                6,
                new LogoutCallback(this, code, errMsg)
        );
    }

    /**
     * Last step of the flow. It sends the chosen uid, the scanned info and the intent's loginCode;
     * LoginResultListener handles the outcome.
     */
    void requestLogin(String uid, ScanLoginInfo scanInfo) {
        new ScanLoginTask(activity, params.getGameId(), params.getGameVersion(), uid, scanInfo, params.loginCode, new LoginResultListener(this)).execute();
    }

    /**
     * Linear search that returns the first account whose uid equals uid. A null or empty uid never
     * matches, so the result is null.
     */
    private Account findAccount(String uid) {
        for (Account candidate : accountList.accounts) {
            if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, candidate.uid)) {
                return candidate;
            }
        }
        return null;
    }


    /**
     * Precondition: account may be null only while accountList has entries. A null account falls
     * back to the first entry; for example, when lastUid matches nothing, accounts.get(0) is
     * shown.
     */
    void setSelectedAccount(Account account) {
        if ((account == null) && (accountList.accounts.size() > 0)) {
            selectedAccount = accountList.accounts.get(0);
        } else {
            selectedAccount = account;
        }

        nameView.setText(selectedAccount.username);
        GameConfigResponse.load(activity, params.getGameId()).getLoginType(selectedAccount.loginType).loadLogo(activity, params.getGameId(), avatarView);
    }

    public void loginWithAccount(Account account) {
        AuthLoginManager.LoginStep step = new AuthLoginManager.LoginStep(account.loginType, account, null, true, true, false);
        // needRefresh is set before the handoff, so onResume checks the selection against the
        // store again once the login flow returns. Activity results come back through
        // ResultCallback.
        needRefresh = true;
        AuthLoginManager.getInstance().handleLoginStep(activity, new LoginContext(params.getGameInfo(), null), step, 6, new ResultCallback(this));
    }

    /**
     * OK retries the login with the same account through RetryDialogClickListener. Cancel clears
     * logoutAccount and delivers FinishResult.
     */
    void showConfirmDialog(String message) {
        dialogHelper.showConfirm(message, resources.getString(RIdentifier.StringRes.ok), new RetryDialogClickListener(this), resources.getString(RIdentifier.StringRes.cancel),
                new LogoutCancelListener(this), false);
    }

    void showMessage(String message) {
        dialogHelper.showMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once after each loginWithAccount call. It finds selectedAccount again by uid,
        // because the store may have changed; if the account is gone, setSelectedAccount(null)
        // shows the first account.
        if (this.needRefresh && this.hasAccounts) {
            if (null != selectedAccount) {
                selectedAccount = this.findAccount(selectedAccount.uid);
            }
            if (null == selectedAccount) {
                this.setSelectedAccount(this.selectedAccount);
            }
            this.needRefresh = false;
        }
    }

    @Override
    public boolean onBackPressed() {
        // CancelResult is delivered before the base back handling runs.
        new CancelResult().deliver(activity);
        return super.onBackPressed();
    }

    @Override
    protected void onResult(Result result) {
        if (result instanceof LoginResult) {
            loginCallback.onLoginSuccess(new User((LoginResult) result));
        } else if (result instanceof FinishResult) {
            loginCallback.onDialogFinish();
        } else if (result instanceof ErrorResult) {
            toast(((ErrorResult) result).message);
        }
    }

    @Override
    public LoginContext getLoginContext() {
        // This context carries no callback, unlike the one VerifyCallback builds with
        // loginCallback.
        return new LoginContext(params.getGameInfo(), null);
    }
}

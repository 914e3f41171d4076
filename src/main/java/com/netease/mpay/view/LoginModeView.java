/*
 * Shows one of three login panels at a time (user list, account drop panel or channel grid) and
 * keeps the modes in a newest-first history, so closing steps back to the previous panel. show()
 * creates the three panels and must run before any other switch, since showMode calls hide and
 * show on them. Each switch displays the panel, then records the mode. onClose pops the history
 * and redisplays the new head, allowing another close only while history remains below it.
 */
package com.netease.mpay.view;

import android.app.Activity;

import com.netease.mpay.ErrorLog;
import com.netease.mpay.widget.RIdentifier;

import java.util.LinkedList;
import java.util.NoSuchElementException;

abstract public class LoginModeView extends BasePage {

    public LoginModeView(Activity activity, UserListView.UserListCallback listCallback, AccountDropView.DropCallback accountPanelCallback, AccountGridView.GridCallback channelCallback, boolean hasNoUser) {
        super(activity, RIdentifier.LayoutRes.login);
        this.listCallback = listCallback;
        this.accountPanelCallback = accountPanelCallback;
        this.channelCallback = channelCallback;
        this.hasNoUser = hasNoUser;
        modeStack = new LoginModeStack();
    }

    private enum LoginMode {
        LOGIN_WITH_NONE_USER,
        LOGIN_WITH_USER,
        LOGIN_MORE_CHANNEL
    };

    /**
     * Holds the modes newest-first in modeHistory, while currentMode holds the mode on screen.
     */
    private class LoginModeStack {
        private LinkedList modeHistory = new LinkedList();
        private LoginMode currentMode = null;
        // true when currentMode is the head of modeHistory
        private boolean hasCurrent = false;

        /**
         * Removes the head only when it is the current mode, then makes the new head current.
         * Example: history [MORE_CHANNEL, WITH_USER] with MORE_CHANNEL current pops to WITH_USER.
         * An empty history leaves currentMode null and logs the exception, so showMode then
         * changes nothing.
         */
        void popMode() {
            try {
                if (this.hasCurrent) {
                    this.modeHistory.removeFirst();
                }
                this.currentMode = (LoginMode)this.modeHistory.getFirst();
                this.hasCurrent = true;
            } catch (NoSuchElementException e) {
                this.currentMode = null;
                this.hasCurrent = false;
                ErrorLog.log(e);
            }
        }

        /**
         * With push false the mode becomes current without being stored, so the next pop returns
         * to the stored head instead of removing it.
         */
        void pushMode(LoginMode mode, boolean push) {
            if (push) {
                this.modeHistory.addFirst(mode);
            }
            this.currentMode = mode;
            this.hasCurrent = push;
        }

        void clear() {
            this.modeHistory = new LinkedList();
            this.currentMode = null;
            this.hasCurrent = false;
        }

        /**
         * True when a pop would leave nothing to go back to: at most one stored entry if that
         * entry is current, none otherwise.
         */
        boolean isAtRoot() {
            if (hasCurrent) {
                return modeHistory.size() <= 1;
            } else {
                return modeHistory.size() <= 0;
            }
        }
    }

    private LoginModeStack modeStack;

    private AccountDropView accountPanel;
    private UserListView userListView;
    private AccountGridView channelListPanel;

    private UserListView.UserListCallback listCallback;
    private AccountDropView.DropCallback accountPanelCallback;
    private AccountGridView.GridCallback channelCallback;

    private boolean hasNoUser;

    /**
     * A null mode, as left by popping an empty history, changes neither the panels nor the close
     * button.
     */
    private void showMode(LoginMode mode, boolean canPop) {
        if (mode != null) {

            switch (mode) {
                case LOGIN_WITH_NONE_USER:
                    channelListPanel.hide();
                    accountPanel.hide();
                    userListView.show();
                    break;
                case LOGIN_WITH_USER:
                    channelListPanel.hide();
                    userListView.hide();
                    accountPanel.show();
                    break;
                case LOGIN_MORE_CHANNEL:
                    userListView.hide();
                    accountPanel.hide();
                    channelListPanel.show();
                    break;
                default:
                    break;
            }
            setupCloseButton(canPop);
        }
    }

    private void switchMode(LoginMode mode, boolean canPop, boolean pushMode) {
        showMode(mode, canPop);
        modeStack.pushMode(mode, pushMode);
    }

    @Override
    public void onClose() {
        modeStack.popMode();
        showMode(modeStack.currentMode, !modeStack.isAtRoot());
    }

    @Override
    public void show() {
        super.show();

        setupCloseButton(false);

        accountPanel = new AccountDropView(activity, accountPanelCallback);
        userListView = new UserListView(activity, listCallback);
        channelListPanel = new AccountGridView(activity, channelCallback, activity.getString(RIdentifier.StringRes.selectOtherLoginChannelTitle));

        // The first mode is stored with canPop false, making it the root.
        switchMode(hasNoUser ? LoginMode.LOGIN_WITH_NONE_USER : LoginMode.LOGIN_WITH_USER, false, true);

    }

    public void showMoreChannel() {
        switchMode(LoginMode.LOGIN_MORE_CHANNEL, true, true);
    }

    public void resetToNoUser() {
        this.hasNoUser = true;
        // Clearing first leaves the no-user mode as the only entry, so isAtRoot holds and canPop
        // is false.
        this.modeStack.clear();
        switchMode(LoginMode.LOGIN_WITH_NONE_USER, false, true);
    }

    public void showNoUserLogin() {
        // Stacked above the current mode, so onClose comes back to it.
        switchMode(LoginMode.LOGIN_WITH_NONE_USER, true, true);
    }

    public boolean hasPreviousMode() {
        return !modeStack.isAtRoot();
    }

}

/*
 * Hosts three alternative pages over the bind layout: an account list, an icon grid and an action
 * dialog. Each show method hides the other two pages. show() builds all three afresh, filters out
 * type-7 and null accounts, shares that filtered list with the list and grid callbacks, and then
 * picks the first page. Page callbacks reach the AccountSwitchHost through the package-private
 * host field. The show*Page methods and onClose rely on show() having created the pages first.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.AccountInfo;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

public abstract class AccountSwitchDialog extends BasePage {
    AccountSwitchHost host;
    private AccountListDialog accountPage;
    private AccountGridView gridPage;
    private ActionDialog actionPage;

    public AccountSwitchDialog(Activity a,
                               AccountSwitchHost h) {
        super(a, RIdentifier.LayoutRes.bind);
        host = h;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Precondition: show() must already have run, because the page fields are null until then.
     */
    final void showActionDialog(boolean showClose) {
        setupCloseButton(showClose);
        gridPage.hide();
        accountPage.hide();
        actionPage.show();
    }

    /**
     * Shows only the icon grid.
     */
    final void showGridPage(boolean showClose) {
        setupCloseButton(showClose);
        accountPage.hide();
        actionPage.hide();
        gridPage.show();
    }

    /**
     * The list page. It is used when some accounts were filtered out and whenever the close button
     * is pressed, and it never shows the close button.
     */
    private void showDefaultPage() {
        setupCloseButton(false);
        gridPage.hide();
        actionPage.hide();
        accountPage.show();
    }

    @Override
    public void onClose() {
        showDefaultPage();
    }

    @Override
    public void show() {
        super.show();
        setupCloseButton(false);

        ArrayList accounts = host.getAccounts();

        // accounts of type 7 are left out of the selectable list
        ArrayList selectableAccounts = new ArrayList();
        if (null != accounts) {
            for (AccountInfo i : (ArrayList<AccountInfo>) accounts) {
                if (null != i && 7 != i.type) {
                    selectableAccounts.add(i);
                }
            }
        }

        accountPage = new AccountListDialog(
                activity,
                new AccountListCallback(this, selectableAccounts));
        gridPage = new AccountGridView(
                activity,
                new AccountIconCallback(this, selectableAccounts),
                activity.getString(RIdentifier.StringRes.loginBindChannelsTitle));
        actionPage = new ActionDialog(activity, new BindDialogCallback(this), false, null, null);

        // Page choice works as follows. Accounts of type 1 and type 7 give two entries against one
        // selectable, so the list page shows. A lone type-1 account gives the action dialog. Types
        // 2 and 3, or a null list, give the grid.
        if (null != accounts && accounts.size() > selectableAccounts.size()) {
            showDefaultPage();
        } else {
            if (null != accounts && 1 == accounts.size() && 1 == ((AccountInfo) accounts.get(0)).type) {
                showActionDialog(false);
            } else {
                showGridPage(false);
            }
        }
    }

    public interface AccountSwitchHost {
        void loadAccountIcon(ImageView imageView, AccountInfo accountInfo);

        ArrayList getAccounts();

        ArrayList getSelectableAccounts();

        void selectAccount(String accountId);

        void removeAccount(int position);

        String getAccountName(int type);

        void verifyAccount(String username, String password, ActionDialog.ActionDialogCallback callback);

        void onAddAccount();

        void onCancel();
    }
}

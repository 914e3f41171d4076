package com.netease.mpay.view;

import android.app.Activity;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

/**
 * Adapts PhoneNumberField to account selection: its country-code list becomes the host's accounts.
 */
class AccountListPanel extends PhoneNumberField {

    final AccountListDialog dialog;

    AccountListPanel(AccountListDialog d, Activity a, View v, String h) {
        super(a, v, h);
        dialog = d;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayList loadCountryCodes() {
        // The drop-down entries are whatever the host's getAccounts returns, which may be null.
        return ((AccountListDialog.AccountListHost) dialog.host).getAccounts();
    }

    /**
     * Choosing an entry selects that account right away, with no confirm step.
     */
    @Override
    public void onCountryCodeChanged(String code) {
        ((AccountListDialog.AccountListHost) dialog.host).onAccountSelected(code);
    }

    @Override
    public void onExpandedChanged(boolean expanded) {
        // The content below follows the drop-down's expanded state. A missing view is ignored.
        View content = dialog.rootView.findViewById(RIdentifier.IdRes.bindContent);
        if (null != content) {
            content.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getHint() {
        return dialog.activity.getString(RIdentifier.StringRes.bindMobileInputHint);
    }
}

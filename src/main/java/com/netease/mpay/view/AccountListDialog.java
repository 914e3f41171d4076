package com.netease.mpay.view;

import android.app.Activity;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

/**
 * The account list page. It reuses a phone-number field whose drop-down holds accounts instead of
 * country codes.
 */
public class AccountListDialog extends BaseView {
    protected PhoneNumberField listPanel;

    public AccountListDialog(Activity a, AccountListHost h) {
        super(a, a.findViewById(RIdentifier.IdRes.bindWithMobile), h);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindContent() {
        listPanel = new AccountListPanel(
                activity,
                rootView.findViewById(RIdentifier.IdRes.editorMobile),
                null);

        // The login button selects whatever full value the panel currently holds.
        rootView.findViewById(RIdentifier.IdRes.loginLogin).setOnClickListener(
                new AccountListConfirmClickListener(this));

        ArrayList accounts = ((AccountListHost) host).getSelectableAccounts();
        View other = rootView.findViewById(RIdentifier.IdRes.otherBindChannel);
        // The extra entry appears only when at least one selectable account exists. Tapping it
        // calls the host's onConfirm, which changes pages.
        if (null != accounts && accounts.size() >= 1) {
            other.setVisibility(View.VISIBLE);
            other.setOnClickListener(new AddAccountClickListener(this));
        } else {
            other.setVisibility(View.GONE);
        }
    }

    @Override
    public void hide() {
        // The panel's entry is submitted before hiding. listPanel stays null until bindContent has
        // run, so the check guards a hide that comes before binding.
        if (null != listPanel) {
            listPanel.submit();
        }
        super.hide();
    }

    /**
     * Adapts PhoneNumberField to account selection: its country-code list becomes the host's
     * accounts. An inner class, so that the host is reachable while PhoneNumberField's constructor
     * runs.
     */
    class AccountListPanel extends PhoneNumberField {
        AccountListPanel(Activity a, View v, String h) {
            super(a, v, h);
        }

        @Override
        public ArrayList loadCountryCodes() {
            // The drop-down entries are whatever the host's getAccounts returns, which may be null.
            return ((AccountListHost) host).getAccounts();
        }

        /**
         * The editor's action key selects the typed account right away, with no confirm step.
         */
        @Override
        public void onNumberSubmitted(String account) {
            ((AccountListHost) host).onAccountSelected(account);
        }

        @Override
        public void onExpandedChanged(boolean expanded) {
            // The content below is hidden while the drop-down shows. A missing view is ignored.
            View content = rootView.findViewById(RIdentifier.IdRes.bindContent);
            if (null != content) {
                content.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public String getHint() {
            return activity.getString(RIdentifier.StringRes.bindMobileInputHint);
        }
    }

    public interface AccountListHost extends AccountSelectView.AccountProvider {
        ArrayList getSelectableAccounts();

        void onConfirm();
    }
}

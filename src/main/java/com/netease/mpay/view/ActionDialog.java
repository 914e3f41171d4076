package com.netease.mpay.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.mpay.widget.RIdentifier;

/**
 * The URS (email) account form, for logging in or for binding: account and password fields, a
 * button that hands both to the host, and the register and switch entries. Its root is the
 * loginUrs view of the page's layout.
 */
public class ActionDialog extends BaseView {
    private boolean loginMode;
    private String ursAccount;
    private String accountName;
    EditTextHelper accountField;
    PasswordFieldWidget passwordField;

    /**
     * The host gets the account and password; the callback lets it reset the form after a
     * failure.
     */
    public interface ActionDialogHost {
        String getAccountHint();
        void login(String account, String password, ActionDialogCallback callback);
        String getPasswordHint();
        String getButtonText();
        void onRegister();
        void onSwitchLogin();
    }

    public interface ActionDialogCallback {
        void reset();
    }

    /**
     * loginMode offers registration; ursAccount fills the account field and accountName, when
     * given, is shown above the form.
     */
    public ActionDialog(Activity activity, ActionDialogHost host, boolean loginMode, String ursAccount, String accountName) {
        super(activity, activity.findViewById(RIdentifier.IdRes.loginUrs), host);
        this.loginMode = loginMode;
        this.ursAccount = ursAccount;
        this.accountName = accountName;
    }

    @Override
    public void bindContent() {
        ActionDialogHost callbacks = (ActionDialogHost) host;
        ActionLoginClick loginClick = new ActionLoginClick(this);
        View accountBox = rootView.findViewById(RIdentifier.IdRes.ursEmailBox);
        accountField = new EditTextHelper((EditText) accountBox.findViewById(RIdentifier.IdRes.ursEmail),
                accountBox.findViewById(RIdentifier.IdRes.delete), null);
        accountField.setHint(callbacks.getAccountHint());
        if (!TextUtils.isEmpty(ursAccount)) {
            accountField.setText(ursAccount);
        }
        passwordField = new PasswordFieldWidget(rootView.findViewById(RIdentifier.IdRes.ursPasswordBox), loginClick);
        passwordField.setHint(callbacks.getPasswordHint());
        TextView button = (TextView) rootView.findViewById(RIdentifier.IdRes.login);
        button.setText(callbacks.getButtonText());
        button.setOnClickListener(loginClick);
        TextView nameText = (TextView) rootView.findViewById(RIdentifier.IdRes.accountUrs);
        nameText.setText(accountName);
        nameText.setVisibility(TextUtils.isEmpty(accountName) ? View.GONE : View.VISIBLE);
        View register = rootView.findViewById(RIdentifier.IdRes.register);
        register.setVisibility(loginMode ? View.VISIBLE : View.GONE);
        register.setOnClickListener(new ActionLinkClick(this, true));
        rootView.findViewById(RIdentifier.IdRes.switchAccount).setOnClickListener(new ActionLinkClick(this, false));
    }
}

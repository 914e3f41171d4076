package com.netease.mpay.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.mpay.PhoneMasker;
import com.netease.mpay.server.response.urslogin.EmailRelatedMobile;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

/**
 * Logging an email account in through the mobile bound to it, and the state the steps share. The
 * email step asks the verifier for the email's mobile (queryMobiles); the chosen mobile gets an SMS
 * code (requestSmsCode); once it is sent, the code step (dialog) opens, and its code logs in
 * (login), which refreshes the code step when it fails.
 */
public class EmailVerifyContract {
    public interface MobileVerifier {
        String getAccountHint();
        void requestSmsCode(EmailRelatedMobile mobile, String captcha, ConfirmCallback callback);
        void queryMobiles(String email, MobileSelectListener listener);
        void login(String captchaId, String mobile, String captcha, RefreshCallback callback);
        String getTip();
        void showAccountHint();
        void showFormatError();
    }

    public interface ConfirmCallback {
        void onSmsSent();
    }

    public interface MobileSelectListener {
        void onMobileSelected(EmailRelatedMobile mobile, String email);
    }

    public interface RefreshCallback {
        void refresh();
    }

    static class EmailVerifyDialog {
        final EmailVerifyContract contract;

        EmailVerifyDialog(EmailVerifyContract contract) {
            this.contract = contract;
        }
    }

    static class RefreshHolder {
        final EmailVerifyContract contract;

        RefreshHolder(EmailVerifyContract contract) {
            this.contract = contract;
        }
    }

    Context context;
    Object verifier;
    String email;
    EmailRelatedMobile relatedMobile;
    EditText emailText;
    TextView mobileText;
    CodeStep dialog;
    private Activity activity;

    EmailVerifyContract(Activity activity, MobileVerifier verifier) {
        this.activity = activity;
        this.context = activity;
        this.verifier = verifier;
    }

    /**
     * Binds the steps to the page's layout, with the email step open.
     */
    void bind() {
        emailText = (EditText) activity.findViewById(RIdentifier.IdRes.ursEmail);
        emailText.setHint(((MobileVerifier) verifier).getAccountHint());
        mobileText = (TextView) activity.findViewById(RIdentifier.IdRes.smsMsg);
        String tip = ((MobileVerifier) verifier).getTip();
        mobileText.setText(TextUtils.isEmpty(tip) ? context.getString(RIdentifier.StringRes.ursLoginSmsMsgDefault) : tip);
        activity.findViewById(RIdentifier.IdRes.loginUrsSms).setOnClickListener(new QueryClick(this));
        dialog = new CodeStep(this);
        dialog.hide();
    }

    /**
     * The email step's button: an empty or malformed email is reported by the verifier, a good one
     * is looked up.
     */
    static class QueryClick extends ResourceCompat.SafeClickListener {
        final EmailVerifyContract contract;

        QueryClick(EmailVerifyContract contract) {
            this.contract = contract;
        }

        @Override
        protected void onSafeClick(View v) {
            MobileVerifier verifier = (MobileVerifier) contract.verifier;
            String email = contract.emailText.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                verifier.showAccountHint();
            } else if (!PhoneMasker.isValidEmail(email)) {
                verifier.showFormatError();
            } else {
                verifier.queryMobiles(email, new MobileBindCallback(new EmailVerifyDialog(contract)));
            }
        }
    }

    /**
     * The code step (root smsBox): the SMS code field and its login button.
     */
    static class CodeStep extends BaseView {
        final EmailVerifyContract contract;
        EditText codeText;

        CodeStep(EmailVerifyContract contract) {
            super(contract.activity, contract.activity.findViewById(RIdentifier.IdRes.smsBox), null);
            this.contract = contract;
        }

        @Override
        public void bindContent() {
            codeText = (EditText) rootView.findViewById(RIdentifier.IdRes.loginSms);
            rootView.findViewById(RIdentifier.IdRes.smsLogin).setOnClickListener(new LoginClick(contract));
        }

        /**
         * Each showing starts with an empty code.
         */
        @Override
        public void show() {
            super.show();
            codeText.setText("");
        }

        /**
         * Opens this step for the email in emailText, which stays as it is.
         */
        void confirm(EditText emailText) {
            emailText.setEnabled(false);
            show();
            codeText.requestFocus();
        }
    }

    static class LoginClick extends ResourceCompat.SafeClickListener {
        final EmailVerifyContract contract;

        LoginClick(EmailVerifyContract contract) {
            this.contract = contract;
        }

        @Override
        protected void onSafeClick(View v) {
            ((MobileVerifier) contract.verifier).login(contract.email, contract.relatedMobile.mobile,
                    contract.dialog.codeText.getText().toString().trim(), new com.netease.mpay.view.RefreshCallback(new RefreshHolder(contract)));
        }
    }
}

/*
 * Page where the user sets a password. bindContent shows a title with the masked text when one is
 * given and builds a PasswordFieldWidget. The widget's delete action and the set button both go to
 * one PasswordSubmitClick, which validates the input and reports an accepted password through the
 * host's PasswordCallback.
 */
package com.netease.mpay.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;

public class PasswordInputPage extends BaseView {
    private String maskedText;

    PasswordFieldWidget passwordField;

    public interface PasswordCallback {
        void onPasswordConfirmed(String password);
    }

    public PasswordInputPage(Activity activity, PasswordCallback host, String maskedText) {
        super(activity, activity.findViewById(RIdentifier.id.mobileSetPass), host);
        this.maskedText = maskedText;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Only visible ASCII characters ('!' to '~') are accepted.
    final boolean isAsciiPrintable(@NonNull String s) {
        // An empty string passes because the loop never runs, and PasswordSubmitClick rejects
        // empty input before calling this. Example: 'pass word' fails on the space, which is below
        // '!'.
        for (char c : s.toCharArray()) {
            if (c < '!' || c > '~') {
                return false;
            }
        }
        return true;
    }

    @Override
    public void bindContent() {
        TextView titleText = (TextView) rootView.findViewById(RIdentifier.id.title);
        if (!TextUtils.isEmpty(maskedText)) {
            titleText.setText(activity.getString(RIdentifier.string.setPassTitle, com.netease.mpay.PhoneMasker.mask(maskedText)));
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        PasswordSubmitClick submitClick = new PasswordSubmitClick(PasswordInputPage.this);
        passwordField = new PasswordFieldWidget(rootView.findViewById(RIdentifier.id.passEditor), submitClick);
        passwordField.setHint(activity.getString(RIdentifier.string.setMobilePassHint));
        rootView.findViewById(RIdentifier.id.set).setOnClickListener(submitClick);
    }
}

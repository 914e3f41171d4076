package com.netease.mpay.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

import java.util.ArrayList;

/**
 * Phone input with an optional country-code drop-down. phoneNumber holds only the country code;
 * the editor holds the rest.
 */
public abstract class PhoneNumberField {
    private Activity activity;
    DropListPopup list;
    EditTextHelper editor;
    String phoneNumber;

    // Splits "code-number"; without a code the country code defaults to "86".
    static class PhoneParts {
        String number;
        String countryCode;

        /**
         * Splits at the first "-". "852-1234" gives "852" and "1234"; "1-2-3" gives "1" and "2-3";
         * "-123" gives an empty code. Null or empty input gives "86" and "".
         */
        PhoneParts(String str) {
            if (TextUtils.isEmpty(str)) {
                this.countryCode = "86";
                this.number = "";
            } else if (str.contains("-")) {
                int indexOf = str.indexOf("-");
                this.countryCode = str.substring(0, indexOf);
                this.number = str.substring(indexOf + 1);
            } else {
                this.countryCode = "86";
                this.number = str;
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Inverse of the split. join("852", "1234") is "852-1234", while join("86", "1234") and
         * join("", "1234") are just "1234", which splits back with code "86".
         */
        static String join(String str, String str2) {
            return (TextUtils.isEmpty(str) || TextUtils.equals(str, "86")) ? str2 : str + "-" + str2;
        }
    }

    public PhoneNumberField(Activity activity, View view, String str) {
        this.activity = activity;
        list = null;
        PhoneParts phoneParts = new PhoneParts(str);
        phoneNumber = phoneParts.countryCode;
        ArrayList loadCountryCodes = loadCountryCodes();
        View findViewById = view.findViewById(RIdentifier.f.cs);
        View findViewById2 = view.findViewById(RIdentifier.f.cu);
        // With no country codes there is no drop-down. list stays null and the code is shown as
        // plain text.
        if (loadCountryCodes == null || loadCountryCodes.size() < 1) {
            findViewById2.setVisibility(8);
            findViewById.setVisibility(0);
            ((TextView) findViewById).setText(phoneNumber);
        } else {
            findViewById.setVisibility(8);
            findViewById2.setVisibility(0);
            TextView textView = (TextView) findViewById2.findViewById(RIdentifier.f.cq);
            textView.setText(phoneNumber);
            View expandView = findViewById2.findViewById(RIdentifier.f.cr);
            list = new CountryCodeAdapter(this, loadCountryCodes, RIdentifier.g.V, RIdentifier.f.cz, RIdentifier.g.B, RIdentifier.d.h, RIdentifier.d.e, 5, RIdentifier.d.j, view, RIdentifier.d.z, textView);
            CountryCodeExpandClickListener expandClickListener = new CountryCodeExpandClickListener(this);
            findViewById2.setOnClickListener(expandClickListener);
            expandView.setOnClickListener(expandClickListener);
        }
        SubmitClickListener submitClickListener = new SubmitClickListener(this);
        editor = new PhoneEditController(this, (EditText) view.findViewById(RIdentifier.f.ct), view.findViewById(RIdentifier.f.Z), submitClickListener);
        editor.setHint(getHint());
        // Only a non-empty number is written, so the hint stays visible for input like "86-" or
        // null.
        if (!TextUtils.isEmpty(phoneParts.number)) {
            editor.setText(phoneParts.number);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True for null, for "", and for a code with nothing after the dash, such as "852-".
     */
    public static boolean isEmptyNumber(String str) {
        PhoneParts phoneParts = new PhoneParts(str);
        return TextUtils.isEmpty(phoneParts.number);
    }

    /**
     * Does nothing when no drop-down was built.
     */
    public void setExpanded(boolean z) {
        if (this.list != null) {
            if (z) {
                // A request to expand while the list is already showing does not show it a second
                // time.
                if (list.isShowing()) {
                    onExpandedChanged(false);
                } else {
                    list.show(activity, new HideCallback(this));
                }
            } else {
                if (list.isShowing()) {
                    list.dismiss();
                }
                onExpandedChanged(true);
            }
        }
    }

    /**
     * Collapses the drop-down first, then hides the soft keyboard.
     */
    public void submit() {
        setExpanded(false);
        ResourceCompat.hideKeyboard(activity);
    }

    /**
     * Code "852" with input "1234" gives "852-1234". Code "86" gives just "1234".
     */
    public String getFullNumber() {
        return PhoneParts.join(this.phoneNumber, this.editor.getInputText());
    }

    public abstract ArrayList loadCountryCodes();

    public abstract void onCountryCodeChanged(String str);

    /**
     * Told false once the drop-down shows and true when it collapses: whether the content under it
     * shows, as AccountDropView.setPanelVisible.
     */
    public abstract void onExpandedChanged(boolean z);

    public abstract String getHint();
}

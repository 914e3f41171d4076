/*
 * Phone input that splits a stored number into a country code and a local part, shows the code as
 * plain text or as a drop-down picker, and rebuilds the full number on submit. The constructor
 * calls the abstract loadCountryCodes and getHint, so subclasses must be able to answer them
 * before their own fields are set. Expanding and collapsing the picker go through setExpanded,
 * which tells onExpandedChanged whether the content under it should show; CountryCodeAdapter,
 * CountryCodeClickListener and submit all call it.
 */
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
 * Phone input with an optional country-code drop-down. countryCode holds only the country code;
 * the editor holds the rest.
 */
public abstract class PhoneNumberField {
    private Activity activity;
    /**
     * Null when no country codes were loaded; setExpanded and the expand listener then do nothing.
     */
    DropListPopup list;
    EditTextHelper editor;
    /**
     * The current code; CountryCodeClickListener replaces it, and join reads it.
     */
    String countryCode;

    // Splits "code-number"; without a code the country code defaults to "86".
    static class PhoneParts {
        String number;
        String countryCode;

        PhoneParts(String fullNumber) {
            // Null or empty input gives code "86" and an empty number.
            if (TextUtils.isEmpty(fullNumber)) {
                this.countryCode = "86";
                this.number = "";
            } else if (fullNumber.contains("-")) {
                // Only the first dash splits: "12-34-56" gives code "12" and number "34-56", and
                // "-123" gives an empty code.
                int dash = fullNumber.indexOf("-");
                this.countryCode = fullNumber.substring(0, dash);
                this.number = fullNumber.substring(dash + 1);
            } else {
                this.countryCode = "86";
                this.number = fullNumber;
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        static String join(String countryCode, String number) {
            // Code "86" or an empty code yields the bare number, so PhoneParts("86-123") joined
            // again gives "123". Any other code yields "code-number", so "1" and "555" give
            // "1-555".
            return (TextUtils.isEmpty(countryCode) || TextUtils.equals(countryCode, "86")) ? number : countryCode + "-" + number;
        }
    }

    public PhoneNumberField(Activity activity, View view, String fullNumber) {
        this.activity = activity;
        list = null;
        PhoneParts phoneParts = new PhoneParts(fullNumber);
        countryCode = phoneParts.countryCode;
        ArrayList countryCodes = loadCountryCodes();
        View codeText = view.findViewById(RIdentifier.f.cs);
        View codePicker = view.findViewById(RIdentifier.f.cu);
        // With no codes to pick, the plain code text shows and list stays null.
        if (countryCodes == null || countryCodes.size() < 1) {
            codePicker.setVisibility(View.GONE);
            codeText.setVisibility(View.VISIBLE);
            ((TextView) codeText).setText(countryCode);
        } else {
            codeText.setVisibility(View.GONE);
            codePicker.setVisibility(View.VISIBLE);
            TextView textView = (TextView) codePicker.findViewById(RIdentifier.f.cq);
            textView.setText(countryCode);
            View expandView = codePicker.findViewById(RIdentifier.f.cr);
            // 5 is passed as maxVisibleItems, and the outer view is the anchor.
            list = new CountryCodeAdapter(this, countryCodes, RIdentifier.g.V, RIdentifier.f.cz, RIdentifier.g.B, RIdentifier.d.h, RIdentifier.d.e, 5, RIdentifier.d.j, view, RIdentifier.d.z, textView);
            CountryCodeExpandClickListener expandClickListener = new CountryCodeExpandClickListener(this);
            codePicker.setOnClickListener(expandClickListener);
            expandView.setOnClickListener(expandClickListener);
        }
        SubmitClickListener submitClickListener = new SubmitClickListener(this);
        editor = new PhoneEditController(this, (EditText) view.findViewById(RIdentifier.f.ct), view.findViewById(RIdentifier.f.Z), submitClickListener);
        editor.setHint(getHint());
        // An empty number leaves the editor untouched, so only the hint shows.
        if (!TextUtils.isEmpty(phoneParts.number)) {
            editor.setText(phoneParts.number);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when the part after any country code is empty: null, "" and "86-" all give true.
     */
    public static boolean isEmptyNumber(String fullNumber) {
        PhoneParts phoneParts = new PhoneParts(fullNumber);
        return TextUtils.isEmpty(phoneParts.number);
    }

    public void setExpanded(boolean expand) {
        if (this.list != null) {
            if (expand) {
                // Expanding while the popup is already showing does not dismiss it; it only
                // repeats onExpandedChanged(false).
                if (list.isShowing()) {
                    onExpandedChanged(false);
                } else {
                    list.show(activity, new HideCallback(this));
                }
            } else {
                if (list.isShowing()) {
                    list.dismiss();
                }
                // Collapsing always reports true, even if the popup was not showing.
                onExpandedChanged(true);
            }
        }
    }

    public void submit() {
        setExpanded(false);
        // submit only collapses the picker and hides the keyboard; it does not call
        // onNumberSubmitted.
        ResourceCompat.hideKeyboard(activity);
    }

    public String getFullNumber() {
        // Uses the same join as SubmitClickListener, so both produce the same string.
        return PhoneParts.join(this.countryCode, this.editor.getInputText());
    }

    public abstract ArrayList loadCountryCodes();

    public abstract void onNumberSubmitted(String fullNumber);

    /**
     * Told false once the drop-down shows and true when it collapses: whether the content under it
     * shows, as AccountDropView.setPanelVisible.
     */
    public abstract void onExpandedChanged(boolean expanded);

    public abstract String getHint();
}

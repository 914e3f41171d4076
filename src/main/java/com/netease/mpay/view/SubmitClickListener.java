/*
 * Joins the field's country code and input text the same way getFullNumber does and passes the
 * result to onNumberSubmitted; with code "86", only the local number is sent.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

class SubmitClickListener extends ResourceCompat.SafeClickListener {
    final PhoneNumberField owner;

    SubmitClickListener(PhoneNumberField phoneNumberField) {
        this.owner = phoneNumberField;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        owner.onNumberSubmitted(PhoneNumberField.PhoneParts.join(owner.countryCode, owner.editor.getInputText()));
    }
}

/*
 * Asks the phone field to expand its country-code drop-down when the picker or its expand view is
 * clicked; with no list, nothing happens.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;

class CountryCodeExpandClickListener implements View.OnClickListener {
    final PhoneNumberField owner;

    CountryCodeExpandClickListener(PhoneNumberField phoneNumberField) {
        this.owner = phoneNumberField;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (owner.list != null) {
            owner.setExpanded(true);
        }
    }
}

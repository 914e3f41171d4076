/*
 * Applies a tapped country code to the phone field.
 */
package com.netease.mpay.view;

import android.text.TextUtils;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.CountryCode;

class CountryCodeClickListener implements View.OnClickListener {
    final CountryCodeAdapter adapter;
    final CountryCode item;

    CountryCodeClickListener(CountryCodeAdapter countryCodeAdapter, CountryCode country) {
        this.adapter = countryCodeAdapter;
        this.item = country;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The field collapses on every click, even when the code does not change.
        adapter.owner.setExpanded(false);
        // Only a different code updates countryCode and the label.
        if (adapter.valueView != null && this.item != null && !TextUtils.equals(adapter.owner.countryCode, this.item.code)) {
            adapter.owner.countryCode = this.item.code;
            adapter.valueView.setText(adapter.owner.countryCode);
            // After the code changes, the editor is rewritten with its own input text.
            adapter.owner.editor.setText(adapter.owner.editor.getInputText());
        }
    }
}

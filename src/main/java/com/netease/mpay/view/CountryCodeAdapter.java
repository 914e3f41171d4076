/*
 * Drop-down of country codes for a PhoneNumberField. Each row shows a CountryCode's name and code
 * and gets a click listener that can change the field's code. Dismissing the popup collapses the
 * owner through setExpanded(false), which reports true to onExpandedChanged.
 */
package com.netease.mpay.view;

import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.CountryCode;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;

class CountryCodeAdapter extends DropListPopup {
    final PhoneNumberField owner;
    final TextView valueView;

    /**
     * All layout and sizing arguments go to DropListPopup unchanged. textView is the label that
     * shows the chosen code; when it is null, the click listener changes nothing.
     */
    CountryCodeAdapter(PhoneNumberField phoneNumberField, ArrayList arrayList, int layoutRes, int listViewId, int selectionMode, int itemHeightRes, int dividerRes, int maxVisibleItems, int widthRes, View anchorView, int offsetYRes, TextView textView) {
        super(arrayList, layoutRes, listViewId, selectionMode, itemHeightRes, dividerRes, maxVisibleItems, widthRes, anchorView, offsetYRes);
        this.owner = phoneNumberField;
        this.valueView = textView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        this.owner.setExpanded(false);
    }

    public void bindCountryCode(View view, CountryCode country, int position) {
        // A null item leaves the row's views and listener as they were.
        if (country != null) {
            ((TextView) view.findViewById(RIdentifier.f.cZ)).setText(country.name);
            ((TextView) view.findViewById(RIdentifier.f.da)).setText(country.code);
            view.setOnClickListener(new CountryCodeClickListener(this, country));
        }
    }

    @Override
    public void bindItem(View view, Object item, int position) {
        bindCountryCode(view, (CountryCode) item, position);
    }
}

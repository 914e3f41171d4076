/*
 * Edit-text helper for PhoneNumberField. formatText returns the text unchanged, and filterText
 * strips surrounding whitespace and every space.
 */
package com.netease.mpay.view;

import android.view.View;
import android.widget.EditText;

import com.dodola.rocoo.Hack;

class PhoneEditController extends EditTextHelper {
    final PhoneNumberField owner;

    PhoneEditController(PhoneNumberField phoneNumberField, EditText editText, View view, View.OnClickListener onClickListener) {
        super(editText, view, onClickListener);
        this.owner = phoneNumberField;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String formatText(String text) {
        // Because the input comes back unchanged, PhoneTextWatcher never rewrites this field while
        // the user types.
        return text;
    }

    /**
     * Trims, then drops every space: " 138 0000 " gives "1380000". text must not be null.
     */
    @Override
    public String filterText(String text) {
        return text.trim().replace(" ", "");
    }
}

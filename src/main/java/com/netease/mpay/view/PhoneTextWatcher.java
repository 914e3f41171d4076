/*
 * Watches an EditTextHelper's field. After every change it refreshes the clear button, and during
 * a change it replaces the text with the helper's formatted version when the two differ.
 */
package com.netease.mpay.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dodola.rocoo.Hack;

class PhoneTextWatcher implements TextWatcher {
    final EditTextHelper controller;

    PhoneTextWatcher(EditTextHelper editTextHelper) {
        this.controller = editTextHelper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditTextHelper.refreshClearButton(controller);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence input, int start, int before, int count) {
        if (input != null) {
            String formatText = controller.formatText(input.toString());
            if (!TextUtils.equals(formatText, input.toString())) {
                // setText fires this watcher again, so formatText must return its own output
                // unchanged, or the rewriting repeats.
                controller.editText.setText(formatText);
                // Keeps the cursor the same distance from the end. With input "1234" (length 4),
                // start 3 and count 1, formatted to "12 34" (length 5), the cursor goes to 5 + 4 -
                // 4 = 5.
                controller.editText.setSelection((formatText.length() + (start + count)) - input.length());
            }
        }
    }
}

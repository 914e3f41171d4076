package com.netease.mpay.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows each change of the hidden code field in the digit cells.
 */
class DigitTextWatcher implements TextWatcher {
    final CodeInputBase OWNER;

    DigitTextWatcher(CodeInputBase owner) {
        OWNER = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        OWNER.updateCode(s.toString());
    }
}

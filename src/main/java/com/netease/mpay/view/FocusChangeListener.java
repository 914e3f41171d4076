/*
 * Refreshes the owner's clear button through EditTextHelper.refreshClearButton on every focus
 * change, whether focus was gained or lost.
 */
package com.netease.mpay.view;

import android.view.View;

import com.dodola.rocoo.Hack;

class FocusChangeListener implements View.OnFocusChangeListener {
    final EditTextHelper OWNER;

    FocusChangeListener(EditTextHelper owner) {
        OWNER = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditTextHelper.refreshClearButton(OWNER);
    }
}

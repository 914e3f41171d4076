package com.netease.mpay.view;

import android.view.View;

/**
 * Click on a field's clear button; empties the field.
 */
class ClearClickListener implements View.OnClickListener {
    final EditTextHelper OWNER;

    ClearClickListener(EditTextHelper owner) {
        OWNER = owner;
    }

    @Override
    public void onClick(View v) {
        OWNER.clear();
    }
}

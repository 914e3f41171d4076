package com.netease.mpay.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key of a hardware keyboard on the code field acts as its action key.
 */
class DigitKeyListener implements View.OnKeyListener {
    final CodeInputBase OWNER;

    DigitKeyListener(CodeInputBase owner) {
        OWNER = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new SubmitActionCallback(OWNER).onClick(v);
        }
        return true;
    }
}
